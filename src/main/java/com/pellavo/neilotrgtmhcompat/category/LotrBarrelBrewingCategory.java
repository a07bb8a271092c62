/*
 * Lists the barrel's brewing recipes by reading the static recipes field of LOTRBrewingRecipes
 * through reflection. Each IRecipe is normalized with its extracted inputs and func_77571_b
 * result. Each recipe has its own try, so a malformed one is skipped and the rest still load. A
 * failure to read the field is warned once and returns the list collected so far, which is empty
 * at that point.
 */
package com.pellavo.neilotrgtmhcompat.category;

import com.pellavo.neilotrgtmhcompat.nei.LotrCraftingStationIconResolver;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public final class LotrBarrelBrewingCategory extends AbstractLotrRecipeCategory {
    private static final String BREWING_RECIPES_CLASS = "lotr.common.recipe.LOTRBrewingRecipes";

    public LotrBarrelBrewingCategory() {
        // The category id is lotr.barrel; the display name and icon look up the LOTRMod field
        // named barrel.
        super("lotr.barrel", "LOTR Barrel");
    }

    @Override
    public String getDisplayName() {
        return lotrBlockName("barrel", super.getDisplayName());
    }

    @Override
    public ItemStack getIconStack() {
        return LotrCraftingStationIconResolver.resolveBlockIcon(getCategoryId(), "barrel");
    }

    @Override
    public boolean isAvailable() {
        // Depends only on the brewing recipe class; no barrel tile entity class is checked.
        return super.isAvailable() && ReflectionSupport.classExists(BREWING_RECIPES_CLASS);
    }

    @Override
    public List<NormalizedLotrRecipe> collectAllVisibleRecipes() {
        List<NormalizedLotrRecipe> recipes = new ArrayList<NormalizedLotrRecipe>();
        try {
            Object rawRecipes = ReflectionSupport.readStaticField(BREWING_RECIPES_CLASS, "recipes");

            // A null or non-Iterable field is warned once under the suffix .notIterable and yields
            // an empty list.
            if (!(rawRecipes instanceof Iterable)) {
                CompatLog.warnOnce(getCategoryId() + ".notIterable", "LOTR barrel recipes were not iterable");
                return recipes;
            }

            for (Object rawRecipe : (Iterable<?>) rawRecipes) {
                try {
                    if (!(rawRecipe instanceof IRecipe)) {
                        skipMalformedRecipe("brewingRecipes", "not an IRecipe");
                        continue;
                    }
                    IRecipe recipe = (IRecipe) rawRecipe;
                    NormalizedLotrRecipe normalized =
                        normalizeRecipe("brewingRecipes", extractRecipeInputs(recipe), recipe.func_77571_b());
                    if (normalized != null) {
                        recipes.add(normalized);
                    }
                } catch (Throwable t) {
                    // The recorded reason is only the exception's simple class name.
                    skipMalformedRecipe("brewingRecipes", t.getClass().getSimpleName());
                }
            }
        } catch (Throwable t) {
            CompatLog.warnOnce(getCategoryId() + ".load", "Unable to load LOTR barrel brewing recipes");
            CompatLog.debug("Detailed barrel load failure: " + t.getMessage());
        }

        return recipes;
    }
}
