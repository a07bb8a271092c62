// Stand-in for the LOTR mod's LOTRTileEntityElvenForge: elf steel from iron and coal.
package lotr.common.tileentity;

import lotr.common.LOTRMod;

import net.minecraft.item.ItemStack;

public class LOTRTileEntityElvenForge extends LOTRTileEntityAlloyForgeBase {
    @Override
    protected ItemStack getAlloySmeltingResult(ItemStack stack, ItemStack alloy) {
        return steel(stack, alloy, LOTRMod.elfSteel);
    }
}
