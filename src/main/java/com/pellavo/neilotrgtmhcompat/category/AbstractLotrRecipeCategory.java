/*
 * Shared base for recipe-viewer categories that turn raw lotr recipe objects into
 * NormalizedLotrRecipe values, logging and returning null for malformed ones instead of throwing.
 * Subclasses supply an id and a fallback name, then call normalizeRecipe for flat ingredient lists
 * or normalizeCraftingRecipe for crafting-table recipes. The crafting path reads inputs and grid
 * size from known recipe classes, or by probing common field names reflectively, and lays them
 * onto a fixed 3x3 grid. Availability depends on the lotr main class being loadable, and the name
 * helpers fall back to supplied strings when translation or reflection fails.
 */
package com.pellavo.neilotrgtmhcompat.category;

import com.pellavo.neilotrgtmhcompat.recipe.NormalizedIngredient;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedOutput;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.util.StatCollector;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

public abstract class AbstractLotrRecipeCategory implements LotrRecipeCategory {

    private final String categoryId;
    private final String fallbackName;

    protected AbstractLotrRecipeCategory(String categoryId, String fallbackName) {
        this.categoryId = categoryId;
        this.fallbackName = fallbackName;
    }

    @Override
    public final String getCategoryId() {
        return this.categoryId;
    }

    @Override
    public String getDisplayName() {
        return this.fallbackName;
    }

    @Override
    public boolean isAvailable() {
        return ReflectionSupport.classExists("lotr.common.LOTRMod");
    }

    @Override
    public ItemStack getIconStack() {
        return null;
    }

    /**
     * A missing translation comes back as the key itself, so the helper detects that case by
     * equality and returns the fallback.
     */
    protected final String translatedName(String key, String fallback) {
        String translated = StatCollector.func_74838_a(key);
        return key.equals(translated) ? fallback : translated;
    }

    /**
     * Reads a public static block field from the lotr main class and calls its getLocalizedName
     * reflectively. Any failure returns the fallback, including a missing field, a null field
     * value or a non-string result.
     */
    protected final String lotrBlockName(String fieldName, String fallback) {
        try {
            Object block = ReflectionSupport.requireClass("lotr.common.LOTRMod").getField(fieldName).get(null);
            return (String) block.getClass().getMethod("getLocalizedName").invoke(block);
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Ingredients that NormalizedIngredient rejects are silently dropped, so three raw entries
     * with one unconvertible entry yield a two-ingredient recipe. Only a missing output or an
     * empty result list is logged and returns null. rawIngredients itself must not be null.
     */
    protected final NormalizedLotrRecipe normalizeRecipe(String source, List<?> rawIngredients, ItemStack rawOutput) {
        NormalizedOutput output = NormalizedOutput.fromStack(rawOutput);
        if (output == null) {
            skipMalformedRecipe(source, "missing output");
            return null;
        }
        List<NormalizedIngredient> ingredients = new ArrayList<NormalizedIngredient>();
        for (Object rawIngredient : rawIngredients) {
            NormalizedIngredient ingredient = NormalizedIngredient.fromObject(rawIngredient);
            if (ingredient != null) {
                ingredients.add(ingredient);
            }
        }
        if (ingredients.isEmpty()) {
            skipMalformedRecipe(source, "missing ingredients");
            return null;
        }
        return new NormalizedLotrRecipe(ingredients, output);
    }

    /**
     * Unlike normalizeRecipe, this method keeps each slot in its position: the list always has
     * nine entries, with null for empty cells, and it is rejected only when all nine are null. Any
     * exception while reading inputs or dimensions is logged by its simple class name and the
     * method returns null.
     */
    protected final NormalizedLotrRecipe normalizeCraftingRecipe(String source, IRecipe recipe) {
        NormalizedOutput output = NormalizedOutput.fromStack(recipe.func_77571_b());
        if (output == null) {
            skipMalformedRecipe(source, "missing output");
            return null;
        }

        try {
            List<Object> rawInputs = extractRecipeInputs(recipe);
            // For shapeless recipes, width and height are still read and passed on, but grid
            // placement ignores them and they appear only in warnings.
            int width = readRecipeWidth(recipe);
            int height = readRecipeHeight(recipe);
            // Recipe classes without a known type are treated as shapeless when their class name says so
            boolean shapeless = recipe instanceof ShapelessOreRecipe || recipe.getClass().getName().contains("Shapeless");
            List<NormalizedIngredient> ingredients = buildNormalizedCraftingGrid(source, recipe, rawInputs, width, height, shapeless, output);
            if (allIngredientsEmpty(ingredients)) {
                skipMalformedRecipe(source, "missing ingredients");
                return null;
            }
            return new NormalizedLotrRecipe(ingredients, output, width, height, shapeless);
        } catch (Throwable throwable) {
            skipMalformedRecipe(source, throwable.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * Lays the recipe inputs out on a fixed 3x3 grid; empty slots stay null.
     */
    private List<NormalizedIngredient> buildNormalizedCraftingGrid(
        String source,
        IRecipe recipe,
        List<Object> rawInputs,
        int width,
        int height,
        boolean shapeless,
        NormalizedOutput output
    ) {
        // Filling the list with nine nulls first lets set() address any cell as row*3+col.
        List<NormalizedIngredient> grid = new ArrayList<NormalizedIngredient>();
        for (int i = 0; i < 9; i++) {
            grid.add(null);
        }

        if (shapeless) {
            // Shapeless inputs fill cells 0 to 8 in order. For example, 11 inputs fill all nine
            // cells, and the last two are dropped with a single warning.
            for (int i = 0; i < rawInputs.size() && i < 9; i++) {
                grid.set(i, NormalizedIngredient.fromObject(rawInputs.get(i)));
            }
            if (rawInputs.size() > 9) {
                logMalformedShapedRecipe(source, recipe, output, width, height, rawInputs.size(), "shapeless inputs beyond 3x3 were skipped starting at index 9");
            }
            return grid;
        }

        // Clamps each dimension into 1..3. For example, a width of 0 becomes 1 and a width of 5
        // becomes 3, and either change is logged.
        int safeWidth = Math.max(1, Math.min(3, width));
        int safeHeight = Math.max(1, Math.min(3, height));
        if (safeWidth != width || safeHeight != height || rawInputs.size() < safeWidth * safeHeight) {
            logMalformedShapedRecipe(source, recipe, output, width, height, rawInputs.size(), "dimensions were clamped or the ingredient array is shorter than width*height");
        }

        for (int row = 0; row < safeHeight; row++) {
            for (int col = 0; col < safeWidth; col++) {
                // The source array is packed at the clamped width, while the target grid is always
                // three wide. So a 2x2 recipe's inputs 0, 1, 2 and 3 land in cells 0, 1, 3 and 4.
                int sourceIndex = row * safeWidth + col;
                // A short array leaves the remaining cells null and logs once per missing index,
                // on top of the length warning above.
                if (sourceIndex >= rawInputs.size()) {
                    logMalformedShapedRecipe(source, recipe, output, width, height, rawInputs.size(), "skipped missing slot index " + sourceIndex);
                    continue;
                }
                grid.set(row * 3 + col, NormalizedIngredient.fromObject(rawInputs.get(sourceIndex)));
            }
        }
        // Entries beyond width*height are never placed. For example, ten inputs on a 3x3 shape
        // lose index 9.
        if (rawInputs.size() > safeWidth * safeHeight) {
            logMalformedShapedRecipe(source, recipe, output, width, height, rawInputs.size(), "ingredient indexes >= " + (safeWidth * safeHeight) + " were outside the shaped grid and skipped");
        }
        return grid;
    }

    private boolean allIngredientsEmpty(List<NormalizedIngredient> ingredients) {
        for (NormalizedIngredient ingredient : ingredients) {
            if (ingredient != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * ShapedRecipes exposes its width directly, while other classes are probed by field name; when
     * no numeric field is found the width falls back to 3.
     */
    private int readRecipeWidth(IRecipe recipe) {
        if (recipe instanceof ShapedRecipes) {
            return ((ShapedRecipes) recipe).field_77576_b;
        }
        if (recipe instanceof ShapedOreRecipe) {
            return readIntField(recipe, 3, "width");
        }
        return readIntField(recipe, 3, "recipeWidth", "width");
    }

    /**
     * Mirrors readRecipeWidth, using the height fields and the same fallback of 3.
     */
    private int readRecipeHeight(IRecipe recipe) {
        if (recipe instanceof ShapedRecipes) {
            return ((ShapedRecipes) recipe).field_77577_c;
        }
        if (recipe instanceof ShapedOreRecipe) {
            return readIntField(recipe, 3, "height");
        }
        return readIntField(recipe, 3, "recipeHeight", "height");
    }

    /**
     * Tries each name in order and returns the first field that holds a Number. Unreadable or
     * non-numeric fields are skipped, so they never fail the recipe.
     */
    private int readIntField(IRecipe recipe, int fallback, String... names) {
        for (String name : names) {
            try {
                Object value = ReflectionSupport.readField(recipe, name);
                if (!(value instanceof Number)) {
                    continue;
                }
                return ((Number) value).intValue();
            } catch (Throwable ignored) {
            }
        }
        return fallback;
    }

    /**
     * The known shaped classes return their input arrays as they are, null entries included, which
     * keeps empty cells in place. For any other class, the first probed field that yields at least
     * one element wins, and a single non-collection value counts as one input. An exception from
     * readField propagates to normalizeCraftingRecipe, which skips the recipe.
     */
    protected final List<Object> extractRecipeInputs(IRecipe recipe) throws Exception {
        if (recipe instanceof ShapedRecipes) {
            return arrayToInputs(((ShapedRecipes) recipe).field_77574_d);
        }
        if (recipe instanceof ShapedOreRecipe) {
            return arrayToInputs(((ShapedOreRecipe) recipe).getInput());
        }

        List<Object> inputs = new ArrayList<Object>();
        for (String fieldName : new String[]{"recipeItems", "field_77579_b", "input", "items", "ingredients"}) {
            Object rawValue = ReflectionSupport.readField(recipe, fieldName);
            addRecipeInputs(inputs, rawValue);
            if (!inputs.isEmpty()) {
                return inputs;
            }
        }
        return inputs;
    }

    /**
     * A null array gives an empty list, and the recipe later counts as having no ingredients.
     */
    private List<Object> arrayToInputs(Object[] rawValues) {
        List<Object> inputs = new ArrayList<Object>();
        if (rawValues == null) {
            return inputs;
        }
        for (Object rawValue : rawValues) {
            inputs.add(rawValue);
        }
        return inputs;
    }

    /**
     * A null value or an empty array or collection adds nothing, so the caller moves on to the
     * next field name.
     */
    private void addRecipeInputs(List<Object> inputs, Object rawValue) {
        if (rawValue == null) {
            return;
        }
        if (rawValue instanceof Object[]) {
            for (Object element : (Object[]) rawValue) {
                inputs.add(element);
            }
            return;
        }
        if (rawValue instanceof Iterable<?>) {
            for (Object element : (Iterable<?>) rawValue) {
                inputs.add(element);
            }
            return;
        }
        inputs.add(rawValue);
    }

    /**
     * Writes through the same channel as real skips, but it is only a warning and the recipe is
     * still kept; the source is prefixed with the category id.
     */
    private void logMalformedShapedRecipe(String source, IRecipe recipe, NormalizedOutput output, int width, int height, int ingredientCount, String detail) {
        CompatLog.skipMalformedRecipe(
            this.getCategoryId() + "/" + source,
            "shaped recipe warning: class=" + recipe.getClass().getName() + ", output=" + output.getStack() + ", width=" + width + ", height=" + height + ", ingredientArrayLength=" + ingredientCount + ", " + detail
        );
    }

    /**
     * The category-id prefix keeps entries from different categories apart when they share a
     * source label.
     */
    protected final void skipMalformedRecipe(String source, String reason) {
        CompatLog.skipMalformedRecipe(this.getCategoryId() + "/" + source, reason);
    }
}
