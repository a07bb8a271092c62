/*
 * Exposes one LOTR crafting table's recipe list as a crafting category, reading the list from a
 * named public static field of the LOTR recipes class. The category id and fallback name are
 * derived from the table name by splitting it at capital letters. categoryIdFor rebuilds the same
 * id from a field name, so callers can match the two. Each list element that is an IRecipe is
 * normalized; other elements, and elements that throw, are skipped one at a time. A missing field
 * or a value that is not iterable yields an empty list.
 */
package com.pellavo.neilotrgtmhcompat.category;

import com.pellavo.neilotrgtmhcompat.nei.LotrCraftingStationIconResolver;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public final class LotrSpecialCraftingCategory extends AbstractLotrRecipeCategory {

    public static final String LOTR_RECIPES_CLASS = "lotr.common.recipe.LOTRRecipes";

    private final String recipeFieldName;
    private final String craftingTableName;

    public LotrSpecialCraftingCategory(String recipeFieldName, String craftingTableName) {
        // For the table name highElven, the id is lotr.high_elven_crafting and the fallback name
        // is High Elven Crafting.
        super("lotr." + toCategoryStem(craftingTableName) + "_crafting",
            toDisplayName(craftingTableName) + " Crafting");
        this.recipeFieldName = recipeFieldName;
        this.craftingTableName = craftingTableName;
    }

    public static String categoryIdFor(String recipeFieldName) {
        // A trailing Recipes is removed, so highElvenRecipes maps to the same id as a category
        // built with table name highElven. The constructor derives its id from the table name, so
        // the two ids match only when the field name is the table name plus Recipes.
        String tableName = recipeFieldName.endsWith("Recipes")
            ? recipeFieldName.substring(0, recipeFieldName.length() - "Recipes".length())
            : recipeFieldName;
        return "lotr." + toCategoryStem(tableName) + "_crafting";
    }

    @Override
    public String getDisplayName() {
        // The translation key uses the raw table name, and the generated name is passed as the
        // fallback.
        return translatedName("container.lotr.crafting." + craftingTableName, super.getDisplayName());
    }

    private static String toCategoryStem(String tableName) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tableName.length(); i++) {
            char value = tableName.charAt(i);
            // An underscore goes before each capital except at the first character, so consecutive
            // capitals are split one by one: ABc becomes a_bc.
            if (Character.isUpperCase(value) && i > 0) {
                builder.append('_');
            }
            builder.append(Character.toLowerCase(value));
        }
        return builder.toString();
    }

    private static String toDisplayName(String tableName) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tableName.length(); i++) {
            char value = tableName.charAt(i);
            if (Character.isUpperCase(value) && i > 0) {
                builder.append(' ');
            }
            // Only the first character is capitalised; later letters keep their case, and each
            // later capital gets a space before it.
            builder.append(i == 0 ? Character.toUpperCase(value) : value);
        }
        return builder.toString();
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable()
            && ReflectionSupport.classExists(LOTR_RECIPES_CLASS);
    }

    @Override
    public ItemStack getIconStack() {
        return LotrCraftingStationIconResolver.resolveCraftingTableIcon(getCategoryId(), craftingTableName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NormalizedLotrRecipe> collectAllVisibleRecipes() {
        List<NormalizedLotrRecipe> result = new ArrayList<NormalizedLotrRecipe>();
        try {
            Class<?> recipesClass = ReflectionSupport.requireClass(LOTR_RECIPES_CLASS);
            Field field = recipesClass.getField(recipeFieldName);
            Object value = field.get(null);
            // A null field value also fails this check, so it returns an empty list too.
            if (!(value instanceof Iterable)) {
                CompatLog.warnOnce(getCategoryId() + ".notIterable", getCategoryId() + " did not expose an iterable recipe list");
                return result;
            }

            Iterable<Object> values = (Iterable<Object>) value;
            for (Object candidate : values) {
                try {
                    if (!(candidate instanceof IRecipe)) {
                        skipMalformedRecipe(recipeFieldName, "not an IRecipe");
                        continue;
                    }
                    IRecipe recipe = (IRecipe) candidate;
                    NormalizedLotrRecipe normalized = normalizeCraftingRecipe(recipeFieldName, recipe);
                    if (normalized != null) {
                        result.add(normalized);
                    }
                } catch (Throwable throwable) {
                    skipMalformedRecipe(recipeFieldName, throwable.getClass().getSimpleName());
                }
            }
        } catch (Throwable throwable) {
            CompatLog.warnOnce(getCategoryId() + ".load", "Unable to load LOTR crafting category " + getCategoryId());
            CompatLog.debug("Detailed crafting load failure for " + getCategoryId() + ": " + throwable.getMessage());
        }
        return result;
    }
}
