// Stand-in for the LOTR mod's LOTRRecipes: each faction crafting table's recipe list, empty until the host fills it.
package lotr.common.recipe;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list here takes any Object, while the LOTR mod types them as lists of IRecipe and fills
 * them itself during start-up.
 */
public class LOTRRecipes {
    public static final List<Object> angmarRecipes = new ArrayList<Object>();
    public static final List<Object> blueMountainsRecipes = new ArrayList<Object>();
    public static final List<Object> daleRecipes = new ArrayList<Object>();
    public static final List<Object> dolAmrothRecipes = new ArrayList<Object>();
    public static final List<Object> dolGuldurRecipes = new ArrayList<Object>();
    public static final List<Object> dorwinionRecipes = new ArrayList<Object>();
    public static final List<Object> dunlendingRecipes = new ArrayList<Object>();
    public static final List<Object> dwarvenRecipes = new ArrayList<Object>();
    public static final List<Object> elvenRecipes = new ArrayList<Object>();
    public static final List<Object> gondorianRecipes = new ArrayList<Object>();
    public static final List<Object> gulfRecipes = new ArrayList<Object>();
    public static final List<Object> gundabadRecipes = new ArrayList<Object>();
    public static final List<Object> halfTrollRecipes = new ArrayList<Object>();
    public static final List<Object> highElvenRecipes = new ArrayList<Object>();
    public static final List<Object> hobbitRecipes = new ArrayList<Object>();
    public static final List<Object> moredainRecipes = new ArrayList<Object>();
    public static final List<Object> morgulRecipes = new ArrayList<Object>();
    public static final List<Object> nearHaradRecipes = new ArrayList<Object>();
    public static final List<Object> rangerRecipes = new ArrayList<Object>();
    public static final List<Object> rhunRecipes = new ArrayList<Object>();
    public static final List<Object> rivendellRecipes = new ArrayList<Object>();
    public static final List<Object> rohirricRecipes = new ArrayList<Object>();
    public static final List<Object> tauredainRecipes = new ArrayList<Object>();
    public static final List<Object> urukRecipes = new ArrayList<Object>();
    public static final List<Object> woodElvenRecipes = new ArrayList<Object>();
    public static final List<Object> umbarRecipes = new ArrayList<Object>();
    public static final List<Object> breeRecipes = new ArrayList<Object>();
}
