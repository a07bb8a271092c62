// Stand-in for the LOTR mod's LOTRBrewingRecipes: the barrel's brewing recipes, empty until the host fills them.
package lotr.common.recipe;

import java.util.ArrayList;
import java.util.List;

public class LOTRBrewingRecipes {
    public static final List<Object> recipes = new ArrayList<Object>();
}
