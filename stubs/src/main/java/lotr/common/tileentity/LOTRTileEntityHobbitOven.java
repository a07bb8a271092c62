// Stand-in for the LOTR mod's LOTRTileEntityHobbitOven: the oven cooks what turns into food.
package lotr.common.tileentity;

import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;

public class LOTRTileEntityHobbitOven {
    public static boolean isCookResultAcceptable(ItemStack result) {
        return result != null && result.func_77973_b() instanceof ItemFood;
    }
}
