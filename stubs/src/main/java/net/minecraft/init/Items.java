// Stand-in for Minecraft 1.7.10's Items: the vanilla items the mod names, registered by name.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    /** coal */
    public static final Item field_151044_h = item("minecraft:coal");
    /** iron_ingot */
    public static final Item field_151042_j = item("minecraft:iron_ingot");

    private static Item item(String name) {
        Item item = new Item();
        Item.field_150901_e.func_148756_a(0, name, item);
        return item;
    }
}
