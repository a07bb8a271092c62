// Stand-in for the LOTR mod's LOTRTileEntityKebabStand: it takes raw meat, a meat food that still smelts into something.
package lotr.common.tileentity;

import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;

public class LOTRTileEntityKebabStand {
    public boolean isMeat(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ItemFood && ((ItemFood) stack.func_77973_b()).func_77845_h()
            && FurnaceRecipes.func_77602_a().func_151395_a(stack) != null;
    }
}
