// Stand-in for the LOTR mod's LOTRTileEntityOrcForge: uruk steel from iron and coal; morgul iron smelts to orc steel.
package lotr.common.tileentity;

import lotr.common.LOTRMod;

import net.minecraft.item.ItemStack;

public class LOTRTileEntityOrcForge extends LOTRTileEntityAlloyForgeBase {
    @Override
    public ItemStack getSmeltingResult(ItemStack stack) {
        return ore(stack, LOTRMod.oreMorgulIron, LOTRMod.orcSteel);
    }

    @Override
    protected ItemStack getAlloySmeltingResult(ItemStack stack, ItemStack alloy) {
        return steel(stack, alloy, LOTRMod.urukSteel);
    }
}
