/*
 * NEI recipe handler for one LOTR faction crafting category. It keeps the category's full recipe
 * list and catalyst stacks, and answers each lookup by building a fresh copy through copyWith
 * whose arecipes holds only the matching recipes. Crafting lookups filter by recipe output, usage
 * lookups filter by ingredient, and a catalyst query shows the whole category. Each visible recipe
 * becomes a CachedLotrFactionRecipe laid out as a 3x3 grid on the crafting-table texture. Overlays
 * and recipe transfer are offered only while the open GUI's class is nested in
 * LOTRGuiCraftingTable.
 */
package com.pellavo.neilotrgtmhcompat.nei;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.PositionedStack;
import codechicken.nei.api.DefaultOverlayRenderer;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.api.IRecipeOverlayRenderer;
import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.pellavo.neilotrgtmhcompat.recipe.NormalizedIngredient;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.recipe.RecipeMatcher;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public final class LotrFactionCraftingTemplateHandler extends TemplateRecipeHandler {
    /**
     * Returned by recipiesPerPage; each recipe takes RECIPE_HEIGHT (83) pixels, the same height
     * drawBackground copies from the texture.
     */
    private static final int RECIPES_PER_VISIBLE_PAGE = 2;
    private static final int RECIPE_HEIGHT = 83;
    /**
     * One shared transfer handler, returned for every recipe index whenever the GUI check passes.
     */
    private static final LotrRecipeTransferHandler CRAFTING_TRANSFER = LotrRecipeTransferHandler.craftingGrid();
    private static final String CRAFTING_TABLE_TEXTURE = "textures/gui/container/crafting_table.png";
    private final String categoryId;
    private final String displayName;
    /**
     * The complete, unmodifiable recipe set for the category. Every filter reads from it and every
     * copy carries it over, while arecipes holds only the subset currently shown.
     */
    private final List<NormalizedLotrRecipe> sourceRecipes;
    private final List<ItemStack> catalystStacks;
    /**
     * Limits drawBackground's debug log to its first call per instance; every copy made by
     * copyWith starts with it false.
     */
    private boolean loggedDrawBackground;

    /**
     * The no-argument form yields a handler with a default id and name and no recipes or
     * catalysts.
     */
    public LotrFactionCraftingTemplateHandler() {
        this("lotr.factionCraftingTemplate", "LOTR Faction Crafting", Collections.<NormalizedLotrRecipe>emptyList(),
            Collections.<ItemStack>emptyList());
    }

    /**
     * The recipe list is copied before it is wrapped, so later changes to the caller's list do not
     * reach this handler; catalysts go through copyStacks.
     */
    public LotrFactionCraftingTemplateHandler(String categoryId, String displayName, List<NormalizedLotrRecipe> recipes,
        List<ItemStack> catalystStacks) {
        this.categoryId = categoryId;
        this.displayName = displayName;
        this.sourceRecipes = Collections.unmodifiableList(new ArrayList<NormalizedLotrRecipe>(recipes));
        this.catalystStacks = copyStacks(catalystStacks);
        CompatLog.debug("Registered concrete LOTR faction TemplateRecipeHandler category=" + categoryId
            + " handlerClass=" + getClass().getName() + " sourceRecipes=" + recipes.size());
    }

    /**
     * Used only by copyWith: builds a handler with the same source data and fills arecipes from
     * visibleRecipes straight away.
     */
    private LotrFactionCraftingTemplateHandler(String categoryId, String displayName,
        List<NormalizedLotrRecipe> sourceRecipes, List<ItemStack> catalystStacks,
        List<NormalizedLotrRecipe> visibleRecipes) {
        this(categoryId, displayName, sourceRecipes, catalystStacks);
        loadVisibleRecipes(visibleRecipes);
    }

    @Override
    public String getHandlerId() {
        return categoryId;
    }

    @Override
    public String getRecipeName() {
        return displayName;
    }

    @Override
    public String getRecipeTabName() {
        return displayName;
    }

    @Override
    public String getGuiTexture() {
        return CRAFTING_TABLE_TEXTURE;
    }

    @Override
    public String getOverlayIdentifier() {
        return categoryId;
    }

    /**
     * An overlay is available only for a recognised faction GUI and an index inside the currently
     * loaded recipes.
     */
    @Override
    public boolean hasOverlay(GuiContainer gui, Container container, int recipe) {
        return isFactionCraftingGui(gui) && recipe >= 0 && recipe < numRecipes();
    }

    @Override
    public IOverlayHandler getOverlayHandler(GuiContainer gui, int recipe) {
        return isFactionCraftingGui(gui) ? CRAFTING_TRANSFER : null;
    }

    @Override
    public IRecipeOverlayRenderer getOverlayRenderer(GuiContainer gui, int recipe) {
        // LotrIdentityStackPositioner leaves the stacks at the coordinates the cached recipe gave
        // them.
        return isFactionCraftingGui(gui)
            ? new DefaultOverlayRenderer(getIngredientStacks(recipe), LotrIdentityStackPositioner.INSTANCE)
            : null;
    }

    /**
     * Matches by class name, accepting any nested class of LOTRGuiCraftingTable; a null GUI gives
     * false.
     */
    private boolean isFactionCraftingGui(GuiContainer gui) {
        return gui != null && gui.getClass().getName().startsWith("lotr.client.gui.LOTRGuiCraftingTable$");
    }

    @Override
    public int recipiesPerPage() {
        return RECIPES_PER_VISIBLE_PAGE;
    }

    @Override
    public int getRecipeHeight(int recipe) {
        return RECIPE_HEIGHT;
    }

    /**
     * A fresh instance keeps the source recipes but shows none until a lookup loads some.
     */
    @Override
    public TemplateRecipeHandler newInstance() {
        return copyWith(Collections.<NormalizedLotrRecipe>emptyList());
    }

    @Override
    public ICraftingHandler getAllRecipeHandler() {
        LotrFactionCraftingTemplateHandler handler = copyWith(sourceRecipes);
        CompatLog.debug(categoryId + " concrete getAllRecipeHandler loaded "
            + handler.numRecipes() + " recipe(s)");
        return handler;
    }

    /**
     * Returns a new handler and leaves this one unchanged. "all" or this category id shows every
     * recipe, and "item" filters by output. Only results[0] is examined here, whereas usage
     * lookups take the first ItemStack anywhere among the arguments. Any other id gives an empty
     * handler.
     */
    @Override
    public ICraftingHandler getRecipeHandler(String outputId, Object... results) {
        List<NormalizedLotrRecipe> matches;
        if ("all".equals(outputId) || categoryId.equals(outputId)) {
            matches = sourceRecipes;
        } else if ("item".equals(outputId) && results != null && results.length > 0
            && results[0] instanceof ItemStack) {
            matches = filterByOutput((ItemStack) results[0]);
        } else {
            matches = Collections.emptyList();
        }
        LotrFactionCraftingTemplateHandler handler = copyWith(matches);
        CompatLog.debug(categoryId + " concrete getRecipeHandler outputId='" + outputId + "' loaded "
            + handler.numRecipes() + " of " + sourceRecipes.size() + " recipe(s)");
        return handler;
    }

    /**
     * An item matching one of the catalyst stacks shows the whole category rather than only the
     * recipes that use it as an ingredient.
     */
    @Override
    public IUsageHandler getUsageHandler(String inputId, Object... ingredients) {
        ItemStack query = firstStack(ingredients);
        List<NormalizedLotrRecipe> matches;
        if ("all".equals(inputId) || categoryId.equals(inputId)) {
            matches = sourceRecipes;
        } else if ("item".equals(inputId) && query != null) {
            matches = isHandlerCatalyst(query) ? sourceRecipes : filterByIngredient(query);
        } else {
            matches = Collections.emptyList();
        }
        LotrFactionCraftingTemplateHandler handler = copyWith(matches);
        CompatLog.debug(categoryId + " concrete getUsageHandler inputId='" + inputId + "' loaded "
            + handler.numRecipes() + " of " + sourceRecipes.size() + " recipe(s)");
        return handler;
    }

    /**
     * getUsageHandler already handles catalysts, so both lookups return the same result.
     */
    @Override
    public IUsageHandler getUsageAndCatalystHandler(String inputId, Object... ingredients) {
        return getUsageHandler(inputId, ingredients);
    }

    /**
     * Same selection as getRecipeHandler, but it fills this instance. For an unrecognised id
     * neither branch runs, so arecipes keeps its previous contents instead of being cleared.
     */
    @Override
    public void loadCraftingRecipes(String outputId, Object... results) {
        if ("all".equals(outputId) || categoryId.equals(outputId)) {
            loadVisibleRecipes(sourceRecipes);
        } else if ("item".equals(outputId) && results != null && results.length > 0
            && results[0] instanceof ItemStack) {
            loadVisibleRecipes(filterByOutput((ItemStack) results[0]));
        }
    }

    @Override
    public void loadCraftingRecipes(ItemStack result) {
        loadVisibleRecipes(filterByOutput(result));
    }

    /**
     * As with loadCraftingRecipes, an unrecognised id or a query with no ItemStack leaves arecipes
     * as it was.
     */
    @Override
    public void loadUsageRecipes(String inputId, Object... ingredients) {
        ItemStack query = firstStack(ingredients);
        if ("all".equals(inputId) || categoryId.equals(inputId)) {
            loadVisibleRecipes(sourceRecipes);
        } else if ("item".equals(inputId) && query != null) {
            loadVisibleRecipes(isHandlerCatalyst(query) ? sourceRecipes : filterByIngredient(query));
        }
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient) {
        loadVisibleRecipes(isHandlerCatalyst(ingredient) ? sourceRecipes : filterByIngredient(ingredient));
    }

    @Override
    public void drawBackground(int recipe) {
        if (!loggedDrawBackground) {
            loggedDrawBackground = true;
            CompatLog.debug(categoryId + " concrete drawBackground handlerClass=" + getClass().getName()
                + " recipe=" + recipe + " loadedRecipes=" + numRecipes());
        }
        // Colour is reset to opaque white before binding, so a tint left by earlier drawing does
        // not colour the background. The call then copies a 166x83 region from the texture's
        // top-left corner.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GuiDraw.changeTexture(getGuiTexture());
        GuiDraw.drawTexturedModalRect(0, 0, 0, 0, 166, RECIPE_HEIGHT);
    }

    @Override
    public void drawForeground(int recipe) {
        // Only restores colour, disables lighting and binds the texture; nothing is drawn on top.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(GL11.GL_LIGHTING);
        GuiDraw.changeTexture(getGuiTexture());
    }

    private LotrFactionCraftingTemplateHandler copyWith(List<NormalizedLotrRecipe> visibleRecipes) {
        return new LotrFactionCraftingTemplateHandler(categoryId, displayName, sourceRecipes, catalystStacks, visibleRecipes);
    }

    /**
     * Clearing first makes repeated loads replace the list rather than append to it. A recipe
     * whose caching or permutation generation throws is logged and skipped, and the others are
     * still shown.
     */
    private void loadVisibleRecipes(List<NormalizedLotrRecipe> visibleRecipes) {
        arecipes.clear();
        for (NormalizedLotrRecipe recipe : visibleRecipes) {
            try {
                CachedLotrFactionRecipe cachedRecipe = new CachedLotrFactionRecipe(recipe);
                cachedRecipe.computeVisuals();
                arecipes.add(cachedRecipe);
            } catch (Throwable throwable) {
                CompatLog.skipMalformedRecipe(categoryId, "could not cache concrete faction recipe: "
                    + throwable.getClass().getSimpleName());
            }
        }
    }

    /**
     * Keeps source order and returns a new list; a null query returns an empty list.
     */
    private List<NormalizedLotrRecipe> filterByOutput(ItemStack query) {
        if (query == null) {
            return Collections.emptyList();
        }
        List<NormalizedLotrRecipe> matches = new ArrayList<NormalizedLotrRecipe>();
        for (NormalizedLotrRecipe recipe : sourceRecipes) {
            if (RecipeMatcher.matchesOutput(query, recipe.getOutput().getStack())) {
                matches.add(recipe);
            }
        }
        return matches;
    }

    private List<NormalizedLotrRecipe> filterByIngredient(ItemStack query) {
        if (query == null) {
            return Collections.emptyList();
        }
        List<NormalizedLotrRecipe> matches = new ArrayList<NormalizedLotrRecipe>();
        for (NormalizedLotrRecipe recipe : sourceRecipes) {
            // The break adds a recipe once even when several of its slots match the query.
            for (NormalizedIngredient ingredient : recipe.getIngredients()) {
                if (RecipeMatcher.matchesIngredient(query, ingredient)) {
                    matches.add(recipe);
                    break;
                }
            }
        }
        return matches;
    }

    private boolean isHandlerCatalyst(ItemStack ingredient) {
        return RecipeMatcher.matchesIngredient(ingredient, catalystStacks);
    }

    /**
     * A null or empty list becomes the shared empty list. Null stacks, and stacks whose
     * func_77973_b() is null, are dropped. Each remaining stack goes through func_77946_l() into
     * an unmodifiable list.
     */
    private static List<ItemStack> copyStacks(List<ItemStack> stacks) {
        if (stacks == null || stacks.isEmpty()) {
            return Collections.emptyList();
        }
        List<ItemStack> copy = new ArrayList<ItemStack>();
        for (ItemStack stack : stacks) {
            if (stack != null && stack.func_77973_b() != null) {
                copy.add(stack.func_77946_l());
            }
        }
        return Collections.unmodifiableList(copy);
    }

    /**
     * Returns the first ItemStack in argument order and skips other types; it returns null for a
     * null array or when no ItemStack is present.
     */
    private ItemStack firstStack(Object[] ingredients) {
        if (ingredients == null) {
            return null;
        }
        for (Object ingredient : ingredients) {
            if (ingredient instanceof ItemStack) {
                return (ItemStack) ingredient;
            }
        }
        return null;
    }

    /**
     * An inner class because CachedRecipe needs an enclosing handler instance; the qualified super
     * call below binds that instance.
     */
    public final class CachedLotrFactionRecipe extends TemplateRecipeHandler.CachedRecipe {
        private final ArrayList<PositionedStack> ingredients = new ArrayList<PositionedStack>();
        private final PositionedStack result;

        private CachedLotrFactionRecipe(NormalizedLotrRecipe normalized) {
            LotrFactionCraftingTemplateHandler.this.super();
            // The result sits at (124,35), to the right of the ingredient grid.
            result = new PositionedStack(normalized.getOutput().getStack(), 124, 35);
            setIngredients(normalized.getWidth(), normalized.getHeight(), normalized.getIngredients());
        }

        /**
         * Width and height are clamped to 1..3, and the list is read as a row-major grid with a
         * stride of 3 rather than the recipe width, so cell (x,y) is index y*3+x. For a 2x2
         * recipe, indices 0, 1, 3 and 4 are read. Indices past the list end and null entries leave
         * the cell empty. Cell (x,y) is drawn at (30+18x, 17+18y), so (1,2) lands at (48,53).
         */
        private void setIngredients(int width, int height, List<NormalizedIngredient> items) {
            int safeWidth = Math.max(1, Math.min(3, width));
            int safeHeight = Math.max(1, Math.min(3, height));

            for (int y = 0; y < safeHeight; y++) {
                for (int x = 0; x < safeWidth; x++) {
                    int index = y * 3 + x;
                    if (index >= items.size()) {
                        continue;
                    }
                    NormalizedIngredient item = items.get(index);
                    if (item == null) {
                        continue;
                    }
                    PositionedStack stack = new PositionedStack(item.getNeiInput(), 30 + x * 18, 17 + y * 18, false);
                    stack.setMaxSize(1);
                    ingredients.add(stack);
                }
            }
        }

        @Override
        public List<PositionedStack> getIngredients() {
            return ingredients;
        }

        @Override
        public PositionedStack getResult() {
            return result;
        }

        /**
         * loadVisibleRecipes calls this once right after construction, so a recipe whose
         * permutations fail to generate is dropped there rather than added.
         */
        private void computeVisuals() {
            for (PositionedStack ingredient : ingredients) {
                ingredient.generatePermutations();
            }
        }
    }
}
