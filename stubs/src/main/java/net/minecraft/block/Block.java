// Stand-in for Minecraft 1.7.10's Block: the mod only needs the type; a block's item comes from Item.func_150898_a.
package net.minecraft.block;

public class Block {
}
