// Stand-in for Forge 1.7.10's ShapelessOreRecipe: its inputs in the field "input", an ore name's entry being the
// list of its stacks.
package net.minecraftforge.oredict;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class ShapelessOreRecipe implements IRecipe {
    private final ItemStack output;
    private final ArrayList<Object> input = new ArrayList<Object>();

    public ShapelessOreRecipe(ItemStack result, Object... recipe) {
        this.output = result.func_77946_l();
        for (Object ingredient : recipe) {
            input.add(ShapedOreRecipe.ingredient(ingredient));
        }
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
