// Stand-in for NEI's IStackPositioner.
package codechicken.nei.api;

import java.util.ArrayList;

import codechicken.nei.PositionedStack;

public interface IStackPositioner {
    ArrayList<PositionedStack> positionStacks(ArrayList<PositionedStack> stacks);
}
