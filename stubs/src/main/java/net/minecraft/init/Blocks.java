// Stand-in for Minecraft 1.7.10's Blocks: the vanilla blocks the mod names, each with a registered item.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class Blocks {
    /** crafting_table */
    public static final Block field_150462_ai = block("minecraft:crafting_table");
    /** iron_ore */
    public static final Block field_150366_p = block("minecraft:iron_ore");

    private static Block block(String name) {
        Block block = new Block();
        Item.field_150901_e.func_148756_a(0, name, Item.func_150898_a(block));
        return block;
    }
}
