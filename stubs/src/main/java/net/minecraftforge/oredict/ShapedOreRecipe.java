// Stand-in for Forge 1.7.10's ShapedOreRecipe: rows of characters, then each character with an ItemStack or an
// ore name; the inputs are row-major, an ore name's entry being the list of its stacks and a space being null.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class ShapedOreRecipe implements IRecipe {
    private final ItemStack output;
    private final Object[] input;
    private final int width;
    private final int height;

    public ShapedOreRecipe(ItemStack result, Object... recipe) {
        this.output = result.func_77946_l();
        List<String> rows = new ArrayList<String>();
        int index = 0;
        while (recipe[index] instanceof String) {
            rows.add((String) recipe[index++]);
        }
        Map<Character, Object> keys = new HashMap<Character, Object>();
        for (; index < recipe.length; index += 2) {
            keys.put((Character) recipe[index], ingredient(recipe[index + 1]));
        }
        this.height = rows.size();
        this.width = rows.get(0).length();
        this.input = new Object[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                input[row * width + column] = keys.get(rows.get(row).charAt(column));
            }
        }
    }

    static Object ingredient(Object value) {
        return value instanceof String ? OreDictionary.getOres((String) value) : ((ItemStack) value).func_77946_l();
    }

    public Object[] getInput() {
        return input;
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
