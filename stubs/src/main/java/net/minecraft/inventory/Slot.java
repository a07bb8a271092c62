// Stand-in for Minecraft 1.7.10's Slot, SRG names: one index of an inventory, numbered by its container.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class Slot {
    /** inventory */
    public final IInventory field_75224_c;
    /** slotNumber: the index in the container */
    public int field_75222_d;
    private final int slotIndex;

    public Slot(IInventory inventory, int slotIndex) {
        this.field_75224_c = inventory;
        this.slotIndex = slotIndex;
    }

    /** getStack */
    public ItemStack func_75211_c() {
        return field_75224_c.func_70301_a(slotIndex);
    }

    /** getHasStack */
    public boolean func_75216_d() {
        return func_75211_c() != null;
    }

    /** putStack */
    public void func_75215_d(ItemStack stack) {
        field_75224_c.func_70299_a(slotIndex, stack);
    }

    /** getSlotStackLimit */
    public int func_75219_a() {
        return 64;
    }

    /** canTakeStack */
    public boolean func_82869_a(EntityPlayer player) {
        return true;
    }
}
