// Stand-in for Minecraft 1.7.10's InventoryPlayer: the 36 main slots and the stack held on the mouse.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {
    /** mainInventory */
    public final ItemStack[] field_70462_a = new ItemStack[36];
    private ItemStack heldStack;

    /** getItemStack: the stack held on the mouse */
    public ItemStack func_70445_o() {
        return heldStack;
    }

    /** setItemStack */
    public void func_70437_b(ItemStack stack) {
        heldStack = stack;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return field_70462_a[index];
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        field_70462_a[index] = stack;
    }
}
