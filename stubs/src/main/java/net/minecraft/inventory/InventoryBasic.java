// Stand-in for Minecraft 1.7.10's InventoryBasic: a fixed row of slots (a station's own inventory here).
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory {
    private final ItemStack[] stacks;

    public InventoryBasic(String title, boolean hasCustomName, int size) {
        this.stacks = new ItemStack[size];
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return stacks[index];
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        stacks[index] = stack;
    }
}
