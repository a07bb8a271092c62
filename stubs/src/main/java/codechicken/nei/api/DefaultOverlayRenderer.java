// Stand-in for NEI's DefaultOverlayRenderer: keeps the ingredients where the positioner puts them.
package codechicken.nei.api;

import java.util.ArrayList;
import java.util.List;

import codechicken.nei.PositionedStack;

public class DefaultOverlayRenderer implements IRecipeOverlayRenderer {
    public final List<PositionedStack> ingreds;

    public DefaultOverlayRenderer(List<PositionedStack> ingredients, IStackPositioner positioner) {
        this.ingreds = positioner.positionStacks(new ArrayList<PositionedStack>(ingredients));
    }
}
