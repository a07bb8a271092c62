// Stand-in for the LOTR mod's LOTRMillstoneRecipes: input stack to its milling result, empty until the host fills it.
package lotr.common.recipe;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class LOTRMillstoneRecipes {
    public static final Map<ItemStack, MillstoneResult> recipeList = new LinkedHashMap<ItemStack, MillstoneResult>();

    public static class MillstoneResult {
        public final ItemStack resultItem;

        public MillstoneResult(ItemStack resultItem) {
            this.resultItem = resultItem;
        }
    }
}
