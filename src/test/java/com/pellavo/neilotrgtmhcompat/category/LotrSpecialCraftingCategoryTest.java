/*
 * Tests LotrSpecialCraftingCategory against LOTR's daleRecipes list. grids adds the recipes for
 * one collection and maps each of the nine cells to the input's damage value, so inputs numbered 0
 * to n-1 by damage show which input landed where. The second test checks how category ids and
 * display names derive from a recipe field name, and that an unknown field yields no recipes.
 */
package com.pellavo.neilotrgtmhcompat.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.pellavo.neilotrgtmhcompat.recipe.NormalizedIngredient;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;

import lotr.common.recipe.LOTRRecipes;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import org.junit.Test;

public class LotrSpecialCraftingCategoryTest {
    /**
     * Inputs and outputs share this one item; only the damage values tell the inputs apart.
     */
    private final Item output = new Item();

    /** The 3x3 grid of each recipe the category collects: the input's damage in each cell, -1 for an empty one. */
    private static List<List<Integer>> grids(Object... recipes) {
        LOTRRecipes.daleRecipes.addAll(Arrays.asList(recipes));
        try {
            List<List<Integer>> grids = new ArrayList<List<Integer>>();
            for (NormalizedLotrRecipe recipe : new LotrSpecialCraftingCategory("daleRecipes", "dale").collectAllVisibleRecipes()) {
                List<Integer> grid = new ArrayList<Integer>();
                for (NormalizedIngredient ingredient : recipe.getIngredients()) {
                    // Empty cells come back as null; other inputs here are plain ItemStacks, so
                    // the cast holds.
                    grid.add(ingredient == null ? -1 : ((ItemStack) ingredient.getNeiInput()).func_77960_j());
                }
                grids.add(grid);
            }
            return grids;
        } finally {
            // Clearing in finally empties daleRecipes even when collection throws, so other tests
            // do not see these recipes.
            LOTRRecipes.daleRecipes.clear();
        }
    }

    private ItemStack[] inputs(int count) {
        ItemStack[] inputs = new ItemStack[count];
        for (int i = 0; i < count; i++) {
            inputs[i] = new ItemStack(output, 1, i);
        }
        return inputs;
    }

    @Test
    public void shapedRecipesAreClampedToTheGridAndShortArraysAndExtraShapelessInputsAreSkipped() {
        List<List<Integer>> grids = grids(
            new ShapedRecipes(2, 2, inputs(4), new ItemStack(output)),
            new ShapedRecipes(4, 1, inputs(4), new ItemStack(output)),
            new ShapedRecipes(3, 2, inputs(4), new ItemStack(output)),
            new ShapelessOreRecipe(new ItemStack(output), (Object[]) inputs(11)));
        // With width 2, inputs 0 and 1 fill row 0 and inputs 2 and 3 fill row 1, at cells 3 and 4.
        assertEquals(Arrays.asList(0, 1, -1, 2, 3, -1, -1, -1, -1), grids.get(0));
        // Width 4 is clamped to three columns, so input 3 is dropped.
        assertEquals(Arrays.asList(0, 1, 2, -1, -1, -1, -1, -1, -1), grids.get(1));
        // A 3x2 recipe with only four inputs fills cells 0 to 3 and leaves the rest empty.
        assertEquals(Arrays.asList(0, 1, 2, 3, -1, -1, -1, -1, -1), grids.get(2));
        // Eleven shapeless inputs are cut to the nine grid cells, and inputs 9 and 10 are dropped.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8), grids.get(3));
    }

    @Test
    public void categoryIdsAndNamesComeFromTheRecipeFieldName() {
        LotrSpecialCraftingCategory category = new LotrSpecialCraftingCategory("highElvenRecipes", "highElven");
        // "highElvenRecipes" loses its "Recipes" suffix, its camel case becomes snake case, and it
        // is wrapped as "lotr.high_elven_crafting".
        assertEquals("lotr.high_elven_crafting", category.getCategoryId());
        assertEquals(category.getCategoryId(), LotrSpecialCraftingCategory.categoryIdFor("highElvenRecipes"));
        // A name without the "Recipes" suffix is converted the same way.
        assertEquals("lotr.bree_crafting", LotrSpecialCraftingCategory.categoryIdFor("bree"));
        assertEquals("High Elven Crafting", category.getDisplayName());
        // An unknown recipe field name gives an empty list rather than an error.
        assertTrue(new LotrSpecialCraftingCategory("noSuchRecipes", "noSuch").collectAllVisibleRecipes().isEmpty());
    }
}
