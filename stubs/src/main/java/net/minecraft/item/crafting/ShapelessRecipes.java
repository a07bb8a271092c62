// Stand-in for Minecraft 1.7.10's ShapelessRecipes: its output and its ingredient list, which the mod reads by
// reflection under the runtime's SRG name.
package net.minecraft.item.crafting;

import java.util.List;

import net.minecraft.item.ItemStack;

public class ShapelessRecipes implements IRecipe {
    private final ItemStack output;
    /** recipeItems */
    public final List<ItemStack> field_77579_b;

    public ShapelessRecipes(ItemStack output, List<ItemStack> items) {
        this.output = output;
        this.field_77579_b = items;
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
