/*
 * Builds single-input recipes from a static map exposed by a LOTR class. The class, field and
 * optional output field are given at construction, so one type can serve several stations. Each
 * map key is taken as the input stack, and the value is either the output stack itself or an
 * object whose named field holds it. An entry that throws is skipped on its own, and a field that
 * is unreadable or not a map yields an empty list.
 */
package com.pellavo.neilotrgtmhcompat.category;

import com.pellavo.neilotrgtmhcompat.nei.LotrCraftingStationIconResolver;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

public final class LotrInternalMapCategory extends AbstractLotrRecipeCategory {

    private final String lotrRecipeClass;
    private final String recipeMapField;
    private final String outputField;
    /**
     * This field name is used both for the translated block name and for the icon lookup.
     */
    private final String blockFieldName;

    public LotrInternalMapCategory(String id, String fallbackDisplayName, String blockFieldName,
        String lotrRecipeClass, String recipeMapField, String outputField) {
        super(id, fallbackDisplayName);
        this.blockFieldName = blockFieldName;
        this.lotrRecipeClass = lotrRecipeClass;
        this.recipeMapField = recipeMapField;
        this.outputField = outputField;
    }

    @Override
    public String getDisplayName() {
        return lotrBlockName(blockFieldName, super.getDisplayName());
    }

    @Override
    public ItemStack getIconStack() {
        return LotrCraftingStationIconResolver.resolveBlockIcon(getCategoryId(), blockFieldName);
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable()
            && ReflectionSupport.classExists(lotrRecipeClass);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<NormalizedLotrRecipe> collectAllVisibleRecipes() {
        List<NormalizedLotrRecipe> result = new ArrayList<NormalizedLotrRecipe>();
        try {
            Object value = ReflectionSupport.readStaticField(lotrRecipeClass, recipeMapField);
            if (!(value instanceof Map)) {
                CompatLog.warnOnce(getCategoryId() + ".notMap", getCategoryId() + " did not expose a recipe map");
                return result;
            }
            Map<Object, Object> recipes = (Map<Object, Object>) value;
            for (Map.Entry<Object, Object> entry : recipes.entrySet()) {
                try {
                    ItemStack input = entry.getKey() instanceof ItemStack ? (ItemStack) entry.getKey() : null;
                    // With a null outputField the map value is the output itself, as in a map from
                    // raw to cooked stacks. Otherwise the value is a recipe object and outputField
                    // is read from it, so a missing field throws and skips only this entry.
                    Object outputValue = outputField == null
                        ? entry.getValue()
                        : ReflectionSupport.readField(entry.getValue(), outputField);
                    // An output that is not an ItemStack becomes null and is left for
                    // normalizeRecipe to handle; a null normalized recipe is dropped below.
                    ItemStack output = outputValue instanceof ItemStack ? (ItemStack) outputValue : null;
                    // The map field name also serves as the source label for this recipe and for
                    // skip reports.
                    NormalizedLotrRecipe recipe = normalizeRecipe(recipeMapField, Collections.singletonList(input), output);
                    if (recipe != null) {
                        result.add(recipe);
                    }
                } catch (Throwable throwable) {
                    skipMalformedRecipe(recipeMapField, throwable.getClass().getSimpleName());
                }
            }
        } catch (Throwable throwable) {
            CompatLog.warnOnce(getCategoryId() + ".load", "Unable to load " + getCategoryId() + " recipes");
            CompatLog.debug("Detailed map category failure for " + getCategoryId() + ": " + throwable.getMessage());
        }
        return result;
    }
}
