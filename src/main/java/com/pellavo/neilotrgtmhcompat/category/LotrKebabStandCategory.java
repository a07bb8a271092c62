/*
 * Shows the LOTR kebab stand as a category that turns meat items into a kebab. An item counts as
 * meat when the stand's own isMeat check, called by reflection on a freshly built stand instance,
 * accepts it. Candidates come from NEI's global item list first, and the furnace smelting inputs
 * are scanned only if that list yields no recipes. All recipes share one kebab output stack, and
 * each candidate is validated and filtered separately, so one bad item does not stop the scan. The
 * category is offered only when both the stand class and NEI's item list class are present.
 */
package com.pellavo.neilotrgtmhcompat.category;

import com.pellavo.neilotrgtmhcompat.nei.LotrCraftingStationIconResolver;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;
import com.pellavo.neilotrgtmhcompat.util.StackValidator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;

public final class LotrKebabStandCategory extends AbstractLotrRecipeCategory {

    private static final String KEBAB_STAND_CLASS = "lotr.common.tileentity.LOTRTileEntityKebabStand";

    public LotrKebabStandCategory() {
        super("lotr.kebab", "LOTR Kebab Stand");
    }

    @Override
    public String getDisplayName() {
        return lotrBlockName("kebabStand", super.getDisplayName());
    }

    @Override
    public ItemStack getIconStack() {
        return LotrCraftingStationIconResolver.resolveBlockIcon(getCategoryId(), "kebabStand");
    }

    @Override
    public List<ItemStack> getCatalystStacks() {
        List<ItemStack> result = new ArrayList<ItemStack>();
        addCatalyst(result, "kebabStand");
        addCatalyst(result, "kebabStandSand");
        // Both stand variants are offered as catalysts when they resolve. If neither resolves, the
        // inherited catalyst list is used instead.
        return result.isEmpty() ? super.getCatalystStacks() : Collections.unmodifiableList(result);
    }

    private void addCatalyst(List<ItemStack> result, String blockFieldName) {
        ItemStack catalyst = LotrCraftingStationIconResolver.resolveBlockIcon(getCategoryId(), blockFieldName);
        // A stack whose item is null is left out, so a variant that does not resolve never appears
        // as an empty catalyst.
        if (catalyst != null && catalyst.func_77973_b() != null) {
            result.add(catalyst);
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable()
            && ReflectionSupport.classExists(KEBAB_STAND_CLASS)
            && ReflectionSupport.classExists("codechicken.nei.ItemList");
    }

    @Override
    public List<NormalizedLotrRecipe> collectAllVisibleRecipes() {
        List<NormalizedLotrRecipe> result = new ArrayList<NormalizedLotrRecipe>();
        try {
            Class<?> kebabClass = ReflectionSupport.requireClass(KEBAB_STAND_CLASS);
            // isMeat is an instance method, so a throwaway stand is created only to call it. If
            // the stand class has no accessible no-argument constructor, this line fails and the
            // whole load returns empty.
            Object stand = kebabClass.newInstance();
            Method isMeat = ReflectionSupport.publicMethod(stand.getClass(), "isMeat", ItemStack.class);
            Class<?> lotrModClass = ReflectionSupport.requireClass("lotr.common.LOTRMod");
            // The kebab item is read from a public static field, and this one output stack is
            // handed to every recipe.
            ItemStack output = new ItemStack((Item) lotrModClass.getField("kebab").get(null));
            addNeiItemListRecipes(result, isMeat, stand, output);
            // The furnace scan is only a fallback. It runs when the NEI list gave nothing, for
            // example because the list was empty or a scan error was caught inside
            // addNeiItemListRecipes.
            if (result.isEmpty()) {
                addFurnaceMeatRecipes(result, isMeat, stand, output);
            }
        } catch (Throwable throwable) {
            CompatLog.warnOnce(getCategoryId() + ".load", "Unable to load LOTR kebab stand recipes");
            CompatLog.debug("Detailed kebab load failure: " + throwable.getMessage());
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private void addNeiItemListRecipes(List<NormalizedLotrRecipe> result, Method isMeat, Object stand, ItemStack output) {
        try {
            Class<?> itemListClass = ReflectionSupport.requireClass("codechicken.nei.ItemList");
            Iterable<Object> items = (Iterable<Object>) itemListClass.getField("items").get(null);
            for (Object itemObject : items) {
                addKebabRecipe(result, isMeat, stand, output, itemObject, "neiItemList");
            }
        } catch (Throwable throwable) {
            CompatLog.debug("Unable to scan NEI item list for kebab stand recipes: " + throwable.getClass().getSimpleName());
        }
    }

    @SuppressWarnings("unchecked")
    private void addFurnaceMeatRecipes(List<NormalizedLotrRecipe> result, Method isMeat, Object stand, ItemStack output) {
        try {
            // Only the keys, which are the smelting inputs, are tested; what the furnace would
            // produce is ignored.
            Map<Object, Object> recipes = FurnaceRecipes.func_77602_a().func_77599_b();
            for (Map.Entry<Object, Object> entry : recipes.entrySet()) {
                addKebabRecipe(result, isMeat, stand, output, entry.getKey(), "furnaceSmeltingList");
            }
        } catch (Throwable throwable) {
            CompatLog.debug("Unable to scan furnace smelting list for kebab stand recipes: " + throwable.getClass().getSimpleName());
        }
    }

    private void addKebabRecipe(List<NormalizedLotrRecipe> result, Method isMeat, Object stand,
        ItemStack output, Object candidate, String source) {
        try {
            ItemStack input = candidate instanceof ItemStack ? (ItemStack) candidate : null;
            // Invalid stacks are dropped before any reflection, so isMeat is never called on them.
            if (!StackValidator.isValidStack(input) || !Boolean.TRUE.equals(isMeat.invoke(stand, input))) {
                return;
            }
            NormalizedLotrRecipe recipe = normalizeRecipe(source, Collections.singletonList(input), output);
            if (recipe != null) {
                result.add(recipe);
            }
        } catch (Throwable throwable) {
            skipMalformedRecipe(source, throwable.getClass().getSimpleName());
        }
    }
}
