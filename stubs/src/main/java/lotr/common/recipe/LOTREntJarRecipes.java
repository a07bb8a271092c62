// Stand-in for the LOTR mod's LOTREntJarRecipes: input stack to ent draught, empty until the host fills it.
package lotr.common.recipe;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class LOTREntJarRecipes {
    public static final Map<ItemStack, ItemStack> recipes = new LinkedHashMap<ItemStack, ItemStack>();
}
