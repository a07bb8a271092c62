/*
 * Lists the vanilla furnace smelting entries whose result the LOTR hobbit oven accepts, as a
 * recipe category that is offered only when the oven class can be loaded. Each call scans the
 * whole smelting map and passes each entry through the oven's own check, invoked by reflection,
 * before normalizing it. A failure on one entry skips only that entry. A failure resolving the
 * class or method ends the load and returns whatever was gathered so far.
 */
package com.pellavo.neilotrgtmhcompat.category;

import com.pellavo.neilotrgtmhcompat.nei.LotrCraftingStationIconResolver;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;

public final class LotrHobbitOvenCategory extends AbstractLotrRecipeCategory {

    private static final String OVEN_CLASS = "lotr.common.tileentity.LOTRTileEntityHobbitOven";

    public LotrHobbitOvenCategory() {
        super("lotr.hobbitOven", "LOTR Hobbit Oven");
    }

    @Override
    public String getDisplayName() {
        return lotrBlockName("hobbitOven", super.getDisplayName());
    }

    @Override
    public ItemStack getIconStack() {
        return LotrCraftingStationIconResolver.resolveBlockIcon(getCategoryId(), "hobbitOven");
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && ReflectionSupport.classExists(OVEN_CLASS);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<NormalizedLotrRecipe> collectAllVisibleRecipes() {
        List<NormalizedLotrRecipe> result = new ArrayList<NormalizedLotrRecipe>();
        try {
            Class<?> ovenClass = ReflectionSupport.requireClass(OVEN_CLASS);
            // The method is looked up once, before the loop; if it is missing, this throws and the
            // outer catch returns an empty list.
            Method isCookResultAcceptable = ReflectionSupport.publicMethod(ovenClass, "isCookResultAcceptable", ItemStack.class);
            Map<Object, Object> furnaceRecipes = FurnaceRecipes.func_77602_a().func_77599_b();
            for (Map.Entry<Object, Object> entry : furnaceRecipes.entrySet()) {
                try {
                    ItemStack input = entry.getKey() instanceof ItemStack ? (ItemStack) entry.getKey() : null;
                    ItemStack output = entry.getValue() instanceof ItemStack ? (ItemStack) entry.getValue() : null;
                    // The check is invoked with a null receiver, so it is used as a static method.
                    // A null output is rejected without calling it, and any result other than
                    // Boolean.TRUE, including null, rejects the entry.
                    if (output == null || !Boolean.TRUE.equals(isCookResultAcceptable.invoke(null, output))) {
                        continue;
                    }
                    NormalizedLotrRecipe recipe = normalizeRecipe("vanillaSmelting", Collections.singletonList(input), output);
                    if (recipe != null) {
                        result.add(recipe);
                    }
                } catch (Throwable throwable) {
                    skipMalformedRecipe("vanillaSmelting", throwable.getClass().getSimpleName());
                }
            }
        } catch (Throwable throwable) {
            // The warning key includes the category id, so this load warning is tracked separately
            // for each category.
            CompatLog.warnOnce(getCategoryId() + ".load", "Unable to load LOTR hobbit oven recipes");
            CompatLog.debug("Detailed hobbit oven load failure: " + throwable.getMessage());
        }
        return result;
    }
}
