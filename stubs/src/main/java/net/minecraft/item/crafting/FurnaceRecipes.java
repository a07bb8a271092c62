// Stand-in for Minecraft 1.7.10's FurnaceRecipes: the smelting list, input stack to output stack.
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class FurnaceRecipes {
    /**
     * Starts empty, unlike Minecraft, whose constructor registers the vanilla smelting recipes.
     */
    private static final FurnaceRecipes SMELTING = new FurnaceRecipes();
    private final Map<ItemStack, ItemStack> smeltingList = new LinkedHashMap<ItemStack, ItemStack>();

    /** smelting */
    public static FurnaceRecipes func_77602_a() {
        return SMELTING;
    }

    /** addSmeltingRecipe; experience is not kept */
    public void func_151394_a(ItemStack input, ItemStack output, float experience) {
        smeltingList.put(input, output);
    }

    /** getSmeltingResult: same item, same damage or a wildcard input */
    public ItemStack func_151395_a(ItemStack input) {
        for (Map.Entry<ItemStack, ItemStack> entry : smeltingList.entrySet()) {
            ItemStack key = entry.getKey();
            if (key.func_77973_b() == input.func_77973_b()
                && (key.func_77960_j() == OreDictionary.WILDCARD_VALUE || key.func_77960_j() == input.func_77960_j())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** getSmeltingList */
    @SuppressWarnings("rawtypes")
    public Map func_77599_b() {
        return smeltingList;
    }
}
