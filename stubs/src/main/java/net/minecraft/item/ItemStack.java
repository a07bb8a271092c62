// Stand-in for Minecraft 1.7.10's ItemStack, SRG names: item, size, damage and an optional tag.
package net.minecraft.item;

import net.minecraft.block.Block;

public final class ItemStack {
    /** stackSize */
    public int field_77994_a;
    /** stackTagCompound (an NBTTagCompound in the game; here any value, compared with equals) */
    public Object field_77990_d;
    private final Item item;
    private final int damage;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage;
    }

    public ItemStack(Block block) {
        this(block, 1, 0);
    }

    public ItemStack(Block block, int size, int damage) {
        this(Item.func_150898_a(block), size, damage);
    }

    /** getItem */
    public Item func_77973_b() {
        return item;
    }

    /** getItemDamage */
    public int func_77960_j() {
        return damage;
    }

    /** copy */
    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, damage);
        copy.field_77990_d = field_77990_d;
        return copy;
    }

    /** hasTagCompound */
    public boolean func_77942_o() {
        return field_77990_d != null;
    }

    /** areItemStackTagsEqual */
    public static boolean func_77970_a(ItemStack first, ItemStack second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.field_77990_d == null ? second.field_77990_d == null : first.field_77990_d.equals(second.field_77990_d);
    }

    /** getMaxStackSize: every stand-in item stacks to 64 */
    public int func_77976_d() {
        return 64;
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + Item.field_150901_e.func_148750_c(item) + "@" + damage;
    }
}
