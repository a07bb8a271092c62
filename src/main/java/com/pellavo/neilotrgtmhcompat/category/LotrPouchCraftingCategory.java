/*
 * Builds three fixed pouch-combining recipes from the LOTR pouch item. Pouch sizes are told apart
 * by item damage value: 0 is small, 1 is medium and 2 is large, as the source labels show. The
 * pouch item is looked up by reflection on every call, and the category is offered only when that
 * lookup succeeds.
 */
package com.pellavo.neilotrgtmhcompat.category;

import com.pellavo.neilotrgtmhcompat.recipe.NormalizedIngredient;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedOutput;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class LotrPouchCraftingCategory extends AbstractLotrRecipeCategory {

    private static final String LOTR_MOD_CLASS = "lotr.common.LOTRMod";
    private static final String POUCH_FIELD = "pouch";

    public LotrPouchCraftingCategory() {
        super("lotr.pouch", "LOTR Pouch Upgrades");
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && pouchItem() != null;
    }

    @Override
    public ItemStack getIconStack() {
        Item pouch = pouchItem();
        // Damage value 2, the large pouch, serves as the icon.
        return pouch == null ? null : new ItemStack(pouch, 1, 2);
    }

    @Override
    public List<NormalizedLotrRecipe> collectAllVisibleRecipes() {
        List<NormalizedLotrRecipe> result = new ArrayList<NormalizedLotrRecipe>();
        Item pouch = pouchItem();
        if (pouch == null) {
            CompatLog.warnOnce(getCategoryId() + ".missingPouch", "Unable to resolve LOTR pouch item for NEI pouch upgrade recipes");
            return result;
        }

        addPouchRecipe(result, pouch, "small + small = medium", 1, 0, 0);
        addPouchRecipe(result, pouch, "small + small + small = large", 2, 0, 0, 0);
        // The output is 1 (medium) for two smalls, and 2 (large) for either three smalls or a
        // small plus a medium.
        addPouchRecipe(result, pouch, "small + medium = large", 2, 0, 1);
        return result;
    }

    private void addPouchRecipe(List<NormalizedLotrRecipe> result, Item pouch, String source, int outputMeta, int... inputMetas) {
        NormalizedOutput output = NormalizedOutput.fromStack(new ItemStack(pouch, 1, outputMeta));
        if (output == null) {
            skipMalformedRecipe(source, "missing output");
            return;
        }

        List<NormalizedIngredient> ingredients = new ArrayList<NormalizedIngredient>();
        // Ingredients that fail to normalize are dropped one at a time, so a recipe can show fewer
        // inputs than listed. The recipe is skipped only when no ingredients remain.
        for (int inputMeta : inputMetas) {
            NormalizedIngredient ingredient = NormalizedIngredient.fromObject(new ItemStack(pouch, 1, inputMeta));
            if (ingredient != null) {
                ingredients.add(ingredient);
            }
        }
        if (ingredients.isEmpty()) {
            skipMalformedRecipe(source, "missing ingredients");
            return;
        }

        result.add(new NormalizedLotrRecipe(ingredients, output, 3, 3, true));
    }

    /**
     * Any reflection failure returns null, whether the class or field is missing or the value is
     * not an Item. A null result hides the category and makes the icon null.
     */
    private Item pouchItem() {
        try {
            Object value = ReflectionSupport.requireClass(LOTR_MOD_CLASS).getField(POUCH_FIELD).get(null);
            return value instanceof Item ? (Item) value : null;
        } catch (Throwable throwable) {
            return null;
        }
    }
}
