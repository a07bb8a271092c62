/*
 * Contract that every LOTR recipe category meets: an id, a display name, an availability check,
 * its normalized recipes and an icon.
 */
package com.pellavo.neilotrgtmhcompat.category;

import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;

import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public interface LotrRecipeCategory {

    String getCategoryId();

    String getDisplayName();

    boolean isAvailable();

    List<NormalizedLotrRecipe> collectAllVisibleRecipes();

    ItemStack getIconStack();

    /**
     * Catalysts default to the icon alone, or to no catalysts when the icon is null.
     */
    default List<ItemStack> getCatalystStacks() {
        ItemStack icon = getIconStack();
        return icon == null ? Collections.<ItemStack>emptyList() : Collections.singletonList(icon);
    }
}
