// Stand-in for the LOTR mod's LOTRTileEntityDwarvenForge: dwarf steel from iron and coal; mithril ore smelts to mithril.
package lotr.common.tileentity;

import lotr.common.LOTRMod;

import net.minecraft.item.ItemStack;

public class LOTRTileEntityDwarvenForge extends LOTRTileEntityAlloyForgeBase {
    @Override
    public ItemStack getSmeltingResult(ItemStack stack) {
        return ore(stack, LOTRMod.oreMithril, LOTRMod.mithril);
    }

    @Override
    protected ItemStack getAlloySmeltingResult(ItemStack stack, ItemStack alloy) {
        return steel(stack, alloy, LOTRMod.dwarfSteel);
    }
}
