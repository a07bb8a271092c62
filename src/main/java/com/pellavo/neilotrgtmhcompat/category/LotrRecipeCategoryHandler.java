/*
 * Serves one LOTR recipe category to NEI: it keeps the full list of normalized recipes, wraps each
 * visible one in a cached recipe whose stacks are placed by a layout chosen from the category id,
 * and answers NEI lookups by filtering that list by output, ingredient, station catalyst or
 * furnace fuel. Lookup entry points either return a fresh handler copy holding the filtered subset
 * or refill this instance's visible list in place, while the full source list stays the same.
 * Drawing uses the layout for the background texture, info icons, entry separators and hover
 * tooltips. When the open container GUI matches the category by class name, it also supplies a
 * transfer handler and overlay renderer. Fuel stacks for oven and forge layouts are read from
 * NEI's furnace handler by reflection and cycle over time.
 */
package com.pellavo.neilotrgtmhcompat.category;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.NEIClientConfig;
import codechicken.nei.PositionedStack;
import codechicken.nei.api.DefaultOverlayRenderer;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.api.IRecipeOverlayRenderer;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.GuiRecipeTabs;
import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.pellavo.neilotrgtmhcompat.nei.LotrIdentityStackPositioner;
import com.pellavo.neilotrgtmhcompat.nei.LotrRecipeTransferHandler;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedIngredient;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.recipe.RecipeMatcher;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * Each instance is bound to one category id, which selects its layout, transfer handler and the
 * ids that open all of its recipes.
 */
public final class LotrRecipeCategoryHandler extends TemplateRecipeHandler {

    /**
     * Height of the fallback layout only; every named category sets its own height.
     */
    private static final int DEFAULT_RECIPE_HEIGHT = 65;
    /**
     * Used as the panel width of most layouts and as the dividend for recipes per page, for
     * example 166 / 65 gives 2 entries per page.
     */
    private static final int NEI_PANEL_WIDTH = 166;
    private static final int VANILLA_TEXTURE_SIZE = 256;

    private static final String CRAFTING_TABLE_TEXTURE = "textures/gui/container/crafting_table.png";
    private static final String LOTR_OVEN_TEXTURE = "lotr:gui/oven.png";
    private static final String LOTR_FORGE_TEXTURE = "lotr:gui/forge.png";
    private static final String LOTR_MILLSTONE_TEXTURE = "lotr:gui/millstone.png";
    private static final String LOTR_BARREL_TEXTURE = "lotr:gui/barrel/barrel.png";
    /**
     * Prefix for this mod's own textures: the ent jar, kebab stand and fallback panels.
     */
    private static final String GUI_TEXTURE_ROOT = "gtnhneilotr:textures/gui/nei/";

    /**
     * Shared by the drawn info icon and its hover rectangle, so the clickable area matches what is
     * painted.
     */
    private static final int INFO_ICON_SIZE = 16;
    /**
     * Width used to centre the recipe window horizontally when turning the mouse position into
     * panel coordinates.
     */
    private static final int RECIPE_GUI_WIDTH = 176;

    /**
     * Transfer handlers are static and shared by every handler instance; transferHandler picks one
     * by category id and open GUI class.
     */
    private static final LotrRecipeTransferHandler OVEN_TRANSFER = LotrRecipeTransferHandler.hobbitOven();
    private static final LotrRecipeTransferHandler FORGE_TRANSFER = LotrRecipeTransferHandler.alloyForge();
    private static final LotrRecipeTransferHandler CRAFTING_TRANSFER = LotrRecipeTransferHandler.craftingGrid();
    private static final LotrRecipeTransferHandler MILLSTONE_TRANSFER = new LotrRecipeTransferHandler(1, 0);
    private static final LotrRecipeTransferHandler BARREL_TRANSFER = new LotrRecipeTransferHandler(9, 0, 1, 2, 3, 4, 5);

    /**
     * Doubles as the NEI handler id and overlay identifier, and an outputId or inputId equal to it
     * opens every source recipe.
     */
    private final String categoryId;
    private final String displayName;
    /**
     * Built once from the constructor's visible recipes; loadVisibleRecipes later replaces
     * arecipes but leaves this list as it was.
     */
    private final List<CachedLotrCraftingRecipe> cachedRecipes;
    /**
     * Full recipe list that every lookup filters; copies made by copyWith pass it on unchanged.
     */
    private final List<NormalizedLotrRecipe> sourceRecipes;
    /**
     * Copies of the station items; a usage lookup on any of them opens all source recipes.
     */
    private final List<ItemStack> catalystStacks;
    private final NeiLayout layout;

    /**
     * Builds an empty category whose unknown id falls through to the fallback layout.
     */
    public LotrRecipeCategoryHandler() {
        this("lotr.empty", "LOTR Recipes", Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Public entry point where the visible recipes and the source recipes are the same list.
     */
    public LotrRecipeCategoryHandler(String categoryId, String displayName, List<NormalizedLotrRecipe> recipes, List<ItemStack> catalystStacks) {
        this(categoryId, displayName, recipes, catalystStacks, recipes);
    }

    /**
     * Lets copies show a filtered subset while still holding the full source list for later
     * lookups.
     */
    private LotrRecipeCategoryHandler(
        String categoryId,
        String displayName,
        List<NormalizedLotrRecipe> visibleRecipes,
        List<ItemStack> catalystStacks,
        List<NormalizedLotrRecipe> sourceRecipes
    ) {
        this.categoryId = categoryId;
        this.displayName = displayName;
        // Must be set before buildCachedRecipes runs, because each cached recipe reads layout
        // slots while it is built.
        this.layout = NeiLayout.forCategory(categoryId);
        // Copied into a new list, so later changes to the caller's list do not change what this
        // handler searches.
        this.sourceRecipes = Collections.unmodifiableList(new ArrayList<NormalizedLotrRecipe>(sourceRecipes));
        this.catalystStacks = copyStacks(catalystStacks);
        this.cachedRecipes = Collections.unmodifiableList(buildCachedRecipes(visibleRecipes));
        // arecipes is the inherited list NEI pages through; it is cleared first so it holds only
        // this category's cached recipes.
        this.arecipes.clear();
        this.arecipes.addAll(cachedRecipes);
        CompatLog.debug(categoryId + " cached " + cachedRecipes.size()
            + " LOTR recipe(s) using layout " + layout.displayTextureName()
            + " height=" + layout.height
            + ", expected per page=" + layout.recipesPerPage);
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
        return layout.displayTextureName();
    }

    @Override
    public String getOverlayIdentifier() {
        return categoryId;
    }

    @Override
    public boolean hasOverlay(GuiContainer gui, Container container, int recipe) {
        // An overlay is offered only when the open GUI matches this category and the index falls
        // inside the visible recipes.
        return transferHandler(gui) != null && recipe >= 0 && recipe < numRecipes();
    }

    @Override
    public IOverlayHandler getOverlayHandler(GuiContainer gui, int recipe) {
        return transferHandler(gui);
    }

    @Override
    public IRecipeOverlayRenderer getOverlayRenderer(GuiContainer gui, int recipe) {
        // A renderer is built only when a transfer handler exists, and it draws the chosen
        // recipe's ingredient stacks.
        return transferHandler(gui) == null ? null : new DefaultOverlayRenderer(getIngredientStacks(recipe), LotrIdentityStackPositioner.INSTANCE);
    }

    /**
     * Matching is by fully qualified GUI class name; only the crafting table check accepts any
     * nested class through the "$" prefix, so other renamed or subclassed GUIs get no transfer.
     */
    private LotrRecipeTransferHandler transferHandler(GuiContainer gui) {
        if (gui == null) {
            return null;
        }

        String guiClass = gui.getClass().getName();
        if ("lotr.hobbitOven".equals(categoryId) && "lotr.client.gui.LOTRGuiHobbitOven".equals(guiClass)) {
            return OVEN_TRANSFER;
        }
        // This condition mirrors the forge branch of NeiLayout.forCategory, so every category
        // whose id ends in "Forge" transfers into the alloy forge GUI.
        if ((categoryId.endsWith("Forge") || "lotr.alloyForge".equals(categoryId))
            && "lotr.client.gui.LOTRGuiAlloyForge".equals(guiClass)) {
            return FORGE_TRANSFER;
        }
        if ("lotr.pouch".equals(categoryId) && guiClass.startsWith("lotr.client.gui.LOTRGuiCraftingTable$")) {
            return CRAFTING_TRANSFER;
        }
        if ("lotr.millstone".equals(categoryId) && "lotr.client.gui.LOTRGuiMillstone".equals(guiClass)) {
            return MILLSTONE_TRANSFER;
        }
        if ("lotr.barrel".equals(categoryId) && "lotr.client.gui.LOTRGuiBarrel".equals(guiClass)) {
            return BARREL_TRANSFER;
        }
        return null;
    }

    @Override
    public int recipiesPerPage() {
        // Taken from the layout; the method name keeps NEI's own spelling because it overrides
        // NEI's method.
        return layout.recipesPerPage;
    }

    @Override
    public int getRecipeHeight(int recipe) {
        return layout.height;
    }

    /**
     * A new instance shows no recipes yet but keeps the full source list for later lookups.
     */
    @Override
    public TemplateRecipeHandler newInstance() {
        return copyWith(Collections.<NormalizedLotrRecipe>emptyList());
    }

    /**
     * This and the lookup handlers below return new instances rather than changing this one, so
     * the registered handler keeps its own visible list.
     */
    @Override
    public ICraftingHandler getAllRecipeHandler() {
        return copyWith(sourceRecipes);
    }

    @Override
    public ICraftingHandler getRecipeHandler(String outputId, Object... results) {
        return copyWith(matchingRecipesForOutput(outputId, results));
    }

    @Override
    public IUsageHandler getUsageHandler(String inputId, Object... ingredients) {
        return copyWith(matchingRecipesForIngredient(inputId, ingredients));
    }

    /**
     * Catalyst matches are already handled inside matchingRecipesForIngredient, so this just
     * reuses the usage lookup.
     */
    @Override
    public IUsageHandler getUsageAndCatalystHandler(String inputId, Object... ingredients) {
        return getUsageHandler(inputId, ingredients);
    }

    /**
     * The load methods refill this instance's arecipes in place instead of building a copy.
     */
    @Override
    public void loadCraftingRecipes(String outputId, Object... results) {
        loadVisibleRecipes(matchingRecipesForOutput(outputId, results));
    }

    @Override
    public void loadCraftingRecipes(ItemStack result) {
        // Goes straight to output filtering, so the "all" and category id shortcuts do not apply
        // to this overload.
        loadVisibleRecipes(filterByOutput(result));
    }

    @Override
    public void loadUsageRecipes(String inputId, Object... ingredients) {
        loadVisibleRecipes(matchingRecipesForIngredient(inputId, ingredients));
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient) {
        // Routed through the "item" id so the catalyst and fuel shortcuts apply to plain stack
        // lookups as well.
        loadVisibleRecipes(matchingRecipesForIngredient("item", ingredient));
    }

    @Override
    public int numRecipes() {
        // Counts visible recipes only, not the full source list.
        return arecipes.size();
    }

    @Override
    public void drawBackground(int recipeIndex) {
        drawBackgroundPanel();
    }

    @Override
    public void drawForeground(int recipeIndex) {
        drawInformationIcon();
        drawMultiRecipeSeparator(recipeIndex);
    }

    private void drawMultiRecipeSeparator(int recipeIndex) {
        // The separator is skipped when the layout does not ask for one (only oven and forge
        // layouts do), when there is a single recipe, after the last recipe, and after the last
        // entry on a page; with 3 per page, indexes 0 and 1 draw it and index 2 does not because
        // (2 + 1) % 3 == 0.
        if (!layout.separatesRecipeEntries || numRecipes() <= 1 || recipeIndex >= numRecipes() - 1 || (recipeIndex + 1) % layout.recipesPerPage == 0) {
            return;
        }

        // Draws a one-pixel line along the bottom edge of the entry, inset 8 pixels on each side,
        // in a translucent grey.
        GuiDraw.drawRect(8, layout.height - 1, layout.width - 16, 1, 0x55373737);
    }

    @Override
    public List<String> handleTooltip(GuiRecipe<?> gui, List<String> currenttip, int recipe) {
        // NEI's own stack tooltip is built first, so the info lines are appended after it.
        currenttip = super.handleTooltip(gui, currenttip, recipe);
        if (gui == null || currenttip == null || layout.tooltips.isEmpty()) {
            return currenttip;
        }

        Point relativeMouse = recipeRelativeMouse(gui, recipe);
        // Only the first tooltip area under the mouse adds its lines.
        layout.addTooltip(relativeMouse.x, relativeMouse.y, currenttip);
        return currenttip;
    }

    // Converts the screen mouse position into coordinates relative to the given recipe's panel.
    private Point recipeRelativeMouse(GuiRecipe<?> gui, int recipe) {
        Point mouse = GuiDraw.getMousePosition();
        Point recipePosition = gui.getRecipePosition(recipe);
        // Recomputes where NEI places the recipe window: centred horizontally on the screen with a
        // fixed width of 176.
        int recipeScreenLeft = (gui.field_146294_l - RECIPE_GUI_WIDTH) / 2;
        int tabHeight = GuiRecipeTabs.getTabHeight();
        // The window height is capped both by the screen space left after the tabs and by the NEI
        // maximum height setting.
        int ySize = Math.min(
            gui.field_146295_m - 44 - tabHeight,
            NEIClientConfig.getIntSetting("inventory.guirecipe.maxHeight")
        );
        // Example: a screen height of 300, tab height 20 and a large max setting give ySize 236
        // and top max(39, 32) = 39.
        int recipeScreenTop = Math.max(19 + tabHeight, (gui.field_146295_m - ySize) / 2);
        // Subtracting the window origin and the recipe's offset gives coordinates in the same
        // panel space as the tooltip rectangles.
        return new Point(mouse.x - recipeScreenLeft - recipePosition.x, mouse.y - recipeScreenTop - recipePosition.y);
    }

    @Override
    public List<PositionedStack> getIngredientStacks(int recipe) {
        // The index must be within arecipes; getCachedRecipe casts the entry without a check.
        return getCachedRecipe(recipe).ingredients;
    }

    @Override
    public PositionedStack getResultStack(int recipe) {
        return getCachedRecipe(recipe).result;
    }

    @Override
    public List<PositionedStack> getOtherStacks(int recipe) {
        return getCachedRecipe(recipe).getOtherStacks();
    }

    /**
     * A copy recomputes the layout from the same id and recopies the catalyst stacks, but shares
     * the source list.
     */
    private LotrRecipeCategoryHandler copyWith(List<NormalizedLotrRecipe> visibleRecipes) {
        return new LotrRecipeCategoryHandler(categoryId, displayName, visibleRecipes, catalystStacks, sourceRecipes);
    }

    /**
     * Rebuilds cached recipes from scratch, so each load pays the caching cost again and skips
     * malformed recipes the same way.
     */
    private void loadVisibleRecipes(List<NormalizedLotrRecipe> visibleRecipes) {
        arecipes.clear();
        for (CachedLotrCraftingRecipe recipe : buildCachedRecipes(visibleRecipes)) {
            arecipes.add(recipe);
        }
    }

    private List<NormalizedLotrRecipe> matchingRecipesForOutput(String outputId, Object... results) {
        // Opening by "all" or by this category's own id shows every source recipe without
        // filtering.
        if ("all".equals(outputId) || categoryId.equals(outputId)) {
            CompatLog.debug(categoryId + " explicit recipe open via '" + outputId
                + "' loaded " + sourceRecipes.size() + " recipe(s)");
            return sourceRecipes;
        }

        // Only the first result is used, and it must be an ItemStack; any other shape of arguments
        // falls through to the empty result.
        if ("item".equals(outputId) && results != null && results.length > 0 && results[0] instanceof ItemStack) {
            List<NormalizedLotrRecipe> filtered = filterByOutput((ItemStack) results[0]);
            CompatLog.debug(categoryId + " item recipe lookup matched " + filtered.size()
                + " of " + sourceRecipes.size() + " recipe(s)");
            return filtered;
        }

        CompatLog.debug(categoryId + " ignored recipe lookup outputId='" + outputId + "'");
        // Any other output id gives no recipes in this category.
        return Collections.emptyList();
    }

    private List<NormalizedLotrRecipe> matchingRecipesForIngredient(String inputId, Object... ingredients) {
        if ("all".equals(inputId) || categoryId.equals(inputId)) {
            CompatLog.debug(categoryId + " explicit usage open via '" + inputId
                + "' loaded " + sourceRecipes.size() + " recipe(s)");
            return sourceRecipes;
        }

        // Unlike the output path, usage takes the first ItemStack found anywhere in the arguments.
        ItemStack query = firstStack(ingredients);
        if (!"item".equals(inputId) || query == null) {
            CompatLog.debug(categoryId + " ignored usage lookup inputId='" + inputId + "'");
            return Collections.emptyList();
        }

        // Order matters: a station item opens everything before fuel or ingredient matching is
        // tried.
        if (isHandlerCatalyst(query)) {
            CompatLog.debug(categoryId + " station catalyst usage lookup loaded " + sourceRecipes.size() + " recipe(s)");
            return sourceRecipes;
        }

        // Only layouts with a fuel slot (hobbit oven and forge) treat any NEI furnace fuel as a
        // usage of every recipe.
        if (isFuelUsingCategory() && matchesNeiFuel(query)) {
            CompatLog.debug(categoryId + " fuel usage lookup loaded " + sourceRecipes.size() + " recipe(s)");
            return sourceRecipes;
        }

        List<NormalizedLotrRecipe> filtered = filterByIngredient(query);
        CompatLog.debug(categoryId + " item usage lookup matched " + filtered.size()
            + " of " + sourceRecipes.size() + " recipe(s)");
        return filtered;
    }

    /**
     * A null query yields an empty list; otherwise each source recipe's output is compared in
     * order.
     */
    private List<NormalizedLotrRecipe> filterByOutput(ItemStack query) {
        if (query == null) {
            return Collections.emptyList();
        }

        List<NormalizedLotrRecipe> filtered = new ArrayList<NormalizedLotrRecipe>();
        for (NormalizedLotrRecipe recipe : sourceRecipes) {
            if (matchesRecipeOutput(query, recipe.getOutput().getStack())) {
                filtered.add(recipe);
            }
        }
        return filtered;
    }

    private List<NormalizedLotrRecipe> filterByIngredient(ItemStack query) {
        if (query == null) {
            return Collections.emptyList();
        }

        List<NormalizedLotrRecipe> filtered = new ArrayList<NormalizedLotrRecipe>();
        for (NormalizedLotrRecipe recipe : sourceRecipes) {
            // In the barrel category a stack matching the brew output also counts as a usage, and
            // the recipe is added without checking ingredients.
            if (matchesBarrelBrewUsage(query, recipe)) {
                filtered.add(recipe);
                continue;
            }
            for (NormalizedIngredient ingredient : recipe.getIngredients()) {
                if (RecipeMatcher.matchesIngredient(query, ingredient)) {
                    filtered.add(recipe);
                    // The break keeps a recipe from being added twice when several of its
                    // ingredients match.
                    break;
                }
            }
        }
        return filtered;
    }

    /**
     * Returns null for a null array or when no argument is an ItemStack.
     */
    private ItemStack firstStack(Object... values) {
        if (values == null) {
            return null;
        }

        for (Object value : values) {
            if (value instanceof ItemStack) {
                return (ItemStack) value;
            }
        }
        return null;
    }

    private boolean matchesRecipeOutput(ItemStack query, ItemStack output) {
        // The barrel brew comparison is tried first; the general output match still runs when it
        // fails.
        if (isBarrelCategory() && RecipeMatcher.matchesBarrelBrewOutput(query, output)) {
            return true;
        }
        return RecipeMatcher.matchesOutput(query, output);
    }

    private boolean matchesBarrelBrewUsage(ItemStack query, NormalizedLotrRecipe recipe) {
        return isBarrelCategory() && RecipeMatcher.matchesBarrelBrewOutput(query, recipe.getOutput().getStack());
    }

    private boolean isBarrelCategory() {
        return "lotr.barrel".equals(categoryId);
    }

    private boolean isHandlerCatalyst(ItemStack ingredient) {
        // With an empty catalyst list, as in the no-argument constructor, no stack counts as a
        // catalyst.
        return RecipeMatcher.matchesIngredient(ingredient, catalystStacks);
    }

    private static List<ItemStack> copyStacks(List<ItemStack> stacks) {
        // Null or empty input gives a shared empty list rather than a new one.
        if (stacks == null || stacks.isEmpty()) {
            return Collections.emptyList();
        }

        List<ItemStack> copy = new ArrayList<ItemStack>();
        for (ItemStack stack : stacks) {
            // Stacks that are null or have no item are dropped; the rest are copied so the handler
            // does not share stack objects with the caller.
            if (stack == null || stack.func_77973_b() == null) {
                continue;
            }
            copy.add(stack.func_77946_l());
        }
        return Collections.unmodifiableList(copy);
    }

    private List<CachedLotrCraftingRecipe> buildCachedRecipes(List<NormalizedLotrRecipe> recipes) {
        List<CachedLotrCraftingRecipe> result = new ArrayList<CachedLotrCraftingRecipe>();
        for (NormalizedLotrRecipe recipe : recipes) {
            // Throwable is caught so one recipe that fails to cache is logged and skipped while
            // the rest of the category still loads.
            try {
                result.add(new CachedLotrCraftingRecipe(recipe));
            } catch (Throwable t) {
                CompatLog.skipMalformedRecipe(categoryId, "could not cache recipe: " + t.getClass().getSimpleName());
            }
        }
        return result;
    }

    private CachedLotrCraftingRecipe getCachedRecipe(int recipeIndex) {
        return (CachedLotrCraftingRecipe) arecipes.get(recipeIndex);
    }

    private void drawBackgroundPanel() {
        drawLayoutTexture();
    }

    private boolean drawLayoutTexture() {
        return drawNeiTexture(
            layout.displayTextureName(),
            layout.drawX,
            layout.drawY,
            layout.textureU,
            layout.textureV,
            layout.width,
            layout.height,
            layout.textureWidth,
            layout.textureHeight
        );
    }

    private void drawInformationIcon() {
        for (TooltipArea tooltip : layout.tooltips) {
            Rectangle area = tooltip.area;
            // Paints a 16 by 16 blue gradient square with white top and left edges and dark bottom
            // and right edges, then a white "i" centred on it.
            GuiDraw.drawGradientRect(area.x, area.y, INFO_ICON_SIZE, INFO_ICON_SIZE, 0xff2b5c99, 0xff17365d);
            GuiDraw.drawRect(area.x, area.y, INFO_ICON_SIZE, 1, 0xffffffff);
            GuiDraw.drawRect(area.x, area.y, 1, INFO_ICON_SIZE, 0xffffffff);
            GuiDraw.drawRect(area.x + INFO_ICON_SIZE - 1, area.y, 1, INFO_ICON_SIZE, 0xff0a1a2d);
            GuiDraw.drawRect(area.x, area.y + INFO_ICON_SIZE - 1, INFO_ICON_SIZE, 1, 0xff0a1a2d);
            GuiDraw.drawStringC("i", area.x + INFO_ICON_SIZE / 2, area.y + 4, 0xffffffff);
        }
    }

    private boolean drawNeiTexture(String texturePath, int x, int y, int textureU, int textureV, int width, int height, int textureWidth, int textureHeight) {
        try {
            // Resets the GL colour to opaque white so the texture is not tinted by colour left
            // from earlier drawing.
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GuiDraw.changeTexture(texturePath);
            // The texture size arguments scale the UVs; the ent jar layout passes 164 by 65 for a
            // panel of the same size, so UV 0,0 spans the whole image.
            Gui.func_146110_a(x, y, textureU, textureV, width, height, textureWidth, textureHeight);
            return true;
        } catch (Throwable t) {
            CompatLog.debug(categoryId + " could not draw NEI texture " + texturePath + ": " + t.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * Immutable per-category description of the panel texture, slot positions, page size, fuel
     * slot, tooltips and separator use.
     */
    private static final class NeiLayout {
        private final String texturePath;
        private final int drawX;
        private final int drawY;
        private final int textureU;
        private final int textureV;
        private final int width;
        private final int height;
        private final int textureWidth;
        private final int textureHeight;
        private final int recipesPerPage;
        /**
         * Each entry is an {x, y} pair in ingredient order; indexes past the end reuse the last
         * pair through ingredientSlot.
         */
        private final int[][] ingredientSlots;
        /**
         * The first entry holds the main result, and any further entries show the same output
         * again as other stacks.
         */
        private final int[][] resultSlots;
        /**
         * Null when the category uses no fuel; otherwise the {x, y} position where the cycling
         * fuel stack is shown.
         */
        private final int[] fuelSlot;
        private final List<TooltipArea> tooltips;
        private final boolean separatesRecipeEntries;

        /**
         * Convenience constructor for layouts without a fuel slot.
         */
        private NeiLayout(
            String texturePath,
            int drawX,
            int drawY,
            int textureU,
            int textureV,
            int width,
            int height,
            int textureWidth,
            int textureHeight,
            int ingredientSlots[][],
            int resultSlots[][]
        ) {
            this(texturePath, drawX, drawY, textureU, textureV, width, height, textureWidth, textureHeight, ingredientSlots, resultSlots, null);
        }

        private NeiLayout(
            String texturePath,
            int drawX,
            int drawY,
            int textureU,
            int textureV,
            int width,
            int height,
            int textureWidth,
            int textureHeight,
            int ingredientSlots[][],
            int resultSlots[][],
            int fuelSlot[]
        ) {
            this.texturePath = texturePath;
            this.drawX = drawX;
            this.drawY = drawY;
            this.textureU = textureU;
            this.textureV = textureV;
            this.width = width;
            this.height = height;
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            // The oven is fixed at 3 per page; otherwise 166 / height with a floor of 1, so
            // millstone height 88 gives 1, ent jar height 65 gives 2 and barrel height 126 gives
            // 1, and a height of 0 cannot divide by zero.
            this.recipesPerPage = LOTR_OVEN_TEXTURE.equals(texturePath) ? 3 : Math.max(1, NEI_PANEL_WIDTH / Math.max(1, height));
            this.ingredientSlots = ingredientSlots;
            this.resultSlots = resultSlots;
            this.fuelSlot = fuelSlot;
            // Starts with no tooltips; tooltip() builds a new layout that carries the added areas.
            this.tooltips = Collections.emptyList();
            // Only the oven and forge textures turn on the separator between stacked entries.
            this.separatesRecipeEntries = LOTR_OVEN_TEXTURE.equals(texturePath) || LOTR_FORGE_TEXTURE.equals(texturePath);
        }

        /**
         * Chooses a layout by exact category id, except for forges, which match any id ending in
         * "Forge"; an unknown id gets the fallback texture with a 3 by 3 grid.
         */
        private static NeiLayout forCategory(String categoryId) {
            if ("lotr.entJar".equals(categoryId)) {
                return new NeiLayout(
                    GUI_TEXTURE_ROOT + "ent_jar.png",
                    0, 0, 0, 0,
                    164, 65, 164, 65,
                    slots(new int[]{31, 24}),
                    slots(new int[]{117, 24})
                )
                    .tooltip(rect(144, 4, INFO_ICON_SIZE, INFO_ICON_SIZE),
                        "Ent Jars hold up to 6 servings.",
                        "",
                        "In Fangorn, adding Fangorn plants or riverweed converts stored water into Ent Draught variants.");
            }
            if ("lotr.kebab".equals(categoryId)) {
                return new NeiLayout(
                    GUI_TEXTURE_ROOT + "kebab_stand.png",
                    0, 0, 0, 0,
                    166, 65, 166, 65,
                    slots(new int[]{31, 24}),
                    slots(new int[]{120, 24})
                )
                    .tooltip(rect(146, 4, INFO_ICON_SIZE, INFO_ICON_SIZE),
                        "Kebab Stands accept raw meat foods that have furnace cooking results.",
                        "",
                        "They cook using furnace fuel stored in the inventory beneath the stand.");
            }
            if ("lotr.millstone".equals(categoryId)) {
                return new NeiLayout(
                    LOTR_MILLSTONE_TEXTURE,
                    0, 0, 0, 0,
                    NEI_PANEL_WIDTH, 88, VANILLA_TEXTURE_SIZE, VANILLA_TEXTURE_SIZE,
                    slots(new int[]{84, 25}),
                    slots(new int[]{84, 71})
                );
            }
            if ("lotr.barrel".equals(categoryId)) {
                // Six ingredient positions in two rows of three, 18 pixels apart, with one result
                // slot.
                return new NeiLayout(
                    LOTR_BARREL_TEXTURE,
                    0, 0, 0, 0,
                    NEI_PANEL_WIDTH, 126, VANILLA_TEXTURE_SIZE, VANILLA_TEXTURE_SIZE,
                    slots(new int[]{14, 34, 32, 34, 50, 34, 14, 52, 32, 52, 50, 52}),
                    slots(new int[]{108, 52})
                )
                    .tooltip(rect(127, 4, INFO_ICON_SIZE, INFO_ICON_SIZE),
                        "Ingredient slots 0-5 transfer; water-source slots 6-8 do not.",
                        "Barrel recipes use 3 water buckets and produce 16 servings.");
            }
            if ("lotr.hobbitOven".equals(categoryId)) {
                // A single ingredient slot means any ingredient after the first is drawn on the
                // same position because of ingredientSlot's clamp.
                return new NeiLayout(
                    LOTR_OVEN_TEXTURE,
                    0, 0, 0, 0,
                    NEI_PANEL_WIDTH, 128, VANILLA_TEXTURE_SIZE, VANILLA_TEXTURE_SIZE,
                    slots(new int[]{8, 21}),
                    slots(new int[]{8, 67}),
                    new int[]{80, 111}
                );
            }
            if ("lotr.pouch".equals(categoryId)) {
                // A 3 by 3 crafting grid 18 pixels apart, in row order, matching the nine
                // coordinate pairs.
                return new NeiLayout(
                    CRAFTING_TABLE_TEXTURE,
                    0, 0, 0, 0,
                    NEI_PANEL_WIDTH, 83, VANILLA_TEXTURE_SIZE, VANILLA_TEXTURE_SIZE,
                    slots(new int[]{30, 17, 48, 17, 66, 17, 30, 35, 48, 35, 66, 35, 30, 53, 48, 53, 66, 53}),
                    slots(new int[]{124, 35})
                )
                    .tooltip(rect(145, 4, INFO_ICON_SIZE, INFO_ICON_SIZE),
                        "LOTR combines pouch sizes by metadata capacity.",
                        "Small + Small = Medium",
                        "Small + Small + Small = Large",
                        "Small + Medium = Large");
            }
            if (categoryId.endsWith("Forge") || "lotr.alloyForge".equals(categoryId)) {
                // Two ingredient slots stacked vertically, the first below the second, plus a fuel
                // slot below the result.
                return new NeiLayout(
                    LOTR_FORGE_TEXTURE,
                    0, 0, 0, 0,
                    NEI_PANEL_WIDTH, 146, VANILLA_TEXTURE_SIZE, VANILLA_TEXTURE_SIZE,
                    slots(new int[]{53, 39, 53, 21}),
                    slots(new int[]{53, 85}),
                    new int[]{80, 129}
                );
            }
            // Fallback layout for unknown ids, using the default height and a 3 by 3 grid.
            return new NeiLayout(
                GUI_TEXTURE_ROOT + "missing.png",
                0, 0, 0, 0,
                NEI_PANEL_WIDTH, DEFAULT_RECIPE_HEIGHT, VANILLA_TEXTURE_SIZE, VANILLA_TEXTURE_SIZE,
                slots(new int[]{25, 6, 43, 6, 61, 6, 25, 24, 43, 24, 61, 24, 25, 42, 43, 42, 61, 42}),
                slots(new int[]{119, 24})
            );
        }

        /**
         * A null area or no lines leaves the layout unchanged; otherwise a new layout is returned
         * that keeps every field, including the separator flag, and has the added tooltip.
         */
        private NeiLayout tooltip(Rectangle area, String... lines) {
            if (area == null || lines == null || lines.length == 0) {
                return this;
            }

            List<TooltipArea> nextTooltips = new ArrayList<TooltipArea>(tooltips);
            nextTooltips.add(new TooltipArea(area, lines));
            return new NeiLayout(
                texturePath,
                drawX,
                drawY,
                textureU,
                textureV,
                width,
                height,
                textureWidth,
                textureHeight,
                ingredientSlots,
                resultSlots,
                fuelSlot,
                nextTooltips,
                separatesRecipeEntries
            );
        }

        private NeiLayout(
            String texturePath,
            int drawX,
            int drawY,
            int textureU,
            int textureV,
            int width,
            int height,
            int textureWidth,
            int textureHeight,
            int ingredientSlots[][],
            int resultSlots[][],
            int fuelSlot[],
            List<TooltipArea> tooltips
        ) {
            this(
                texturePath,
                drawX,
                drawY,
                textureU,
                textureV,
                width,
                height,
                textureWidth,
                textureHeight,
                ingredientSlots,
                resultSlots,
                fuelSlot,
                tooltips,
                false
            );
        }

        private NeiLayout(
            String texturePath,
            int drawX,
            int drawY,
            int textureU,
            int textureV,
            int width,
            int height,
            int textureWidth,
            int textureHeight,
            int ingredientSlots[][],
            int resultSlots[][],
            int fuelSlot[],
            List<TooltipArea> tooltips,
            boolean separatesRecipeEntries
        ) {
            this.texturePath = texturePath;
            this.drawX = drawX;
            this.drawY = drawY;
            this.textureU = textureU;
            this.textureV = textureV;
            this.width = width;
            this.height = height;
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            // Recomputed with the same rule as the other constructor, so page size follows the
            // texture and height.
            this.recipesPerPage = LOTR_OVEN_TEXTURE.equals(texturePath) ? 3 : Math.max(1, NEI_PANEL_WIDTH / Math.max(1, height));
            this.ingredientSlots = ingredientSlots;
            this.resultSlots = resultSlots;
            this.fuelSlot = fuelSlot;
            // Copied and wrapped, so the caller's list cannot later change this layout's tooltips.
            this.tooltips = Collections.unmodifiableList(new ArrayList<TooltipArea>(tooltips));
            this.separatesRecipeEntries = separatesRecipeEntries;
        }

        /**
         * Coordinates must be panel-relative; the first area that contains the point adds its
         * lines, then the method returns.
         */
        private void addTooltip(int mouseX, int mouseY, List<String> currenttip) {
            for (TooltipArea tooltip : tooltips) {
                if (tooltip.area.contains(mouseX, mouseY)) {
                    currenttip.addAll(tooltip.lines);
                    return;
                }
            }
        }

        private String displayTextureName() {
            return texturePath;
        }

        private int[] ingredientSlot(int index) {
            // Clamps the index to the last slot; the barrel has 6 slots, so ingredient index 6 or
            // higher lands on slot 5.
            return ingredientSlots[Math.min(index, ingredientSlots.length - 1)];
        }

        private static Rectangle rect(int x, int y, int w, int h) {
            return new Rectangle(x, y, w, h);
        }

        /**
         * Groups consecutive values into {x, y} pairs, so {31, 24} becomes one slot; an odd
         * trailing value is ignored by the integer division.
         */
        private static int[][] slots(int... coords) {
            int[][] slots = new int[coords.length / 2][2];
            for (int i = 0; i < slots.length; i++) {
                slots[i] = new int[]{coords[i * 2], coords[i * 2 + 1]};
            }
            return slots;
        }

        /**
         * Concatenates several slot groups in order into one array, keeping the original pair
         * arrays.
         */
        private static int[][] slots(int[][]... groups) {
            int size = 0;
            for (int[][] group : groups) {
                size += group.length;
            }

            int[][] slots = new int[size][2];
            int index = 0;
            for (int[][] group : groups) {
                for (int[] slot : group) {
                    slots[index++] = slot;
                }
            }
            return slots;
        }
    }

    /**
     * Pairs a panel-relative hover rectangle with a read-only copy of its lines.
     */
    private static final class TooltipArea {
        private final Rectangle area;
        private final List<String> lines;

        private TooltipArea(Rectangle area, String... lines) {
            this.area = area;
            List<String> copy = new ArrayList<String>();
            Collections.addAll(copy, lines);
            this.lines = Collections.unmodifiableList(copy);
        }
    }

    /**
     * A layout counts as fuel-using only when it defines a fuel slot.
     */
    private boolean isFuelUsingCategory() {
        return layout.fuelSlot != null;
    }

    /**
     * Returns null when the layout has no fuel slot, no fuel can be read, or building the stack
     * fails.
     */
    private PositionedStack createFuelStackForLayout() {
        if (!isFuelUsingCategory()) {
            return null;
        }

        ItemStack fuel = currentNeiFuelStack();
        if (fuel == null) {
            return null;
        }

        try {
            // false selects the constructor without up-front permutations, so the single current
            // fuel stack is shown as it is.
            return createPositionedStack(fuel, layout.fuelSlot[0], layout.fuelSlot[1], false);
        } catch (Throwable t) {
            CompatLog.debug(categoryId + " could not create fuel cycle stack: " + t.getClass().getSimpleName());
            return null;
        }
    }

    private ItemStack currentNeiFuelStack() {
        List<?> fuels = neiFuelPairs();
        if (fuels.isEmpty()) {
            return null;
        }

        // The shown fuel changes every 2400 ms; with 5 fuels at 12000 ms, 12000 / 2400 = 5 and 5 %
        // 5 = 0 picks the first.
        int index = (int) ((System.currentTimeMillis() / 2400L) % fuels.size());
        return fuelPairItemStack(fuels.get(index));
    }

    private boolean matchesNeiFuel(ItemStack query) {
        if (query == null) {
            return false;
        }

        for (Object fuel : neiFuelPairs()) {
            Object positionedStack = fuelPositionedStack(fuel);
            if (positionedStack == null) {
                continue;
            }

            try {
                // Calls contains(ItemStack) by reflection on each fuel's positioned stack; a
                // failing entry is skipped so the search goes on.
                if (Boolean.TRUE.equals(positionedStack.getClass().getMethod("contains", ItemStack.class).invoke(positionedStack, query))) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    // Reads NEI's furnace fuel list reflectively.
    private List<?> neiFuelPairs() {
        try {
            // Invokes the static findFuelsOnce before reading the static afuels field; any
            // reflective failure gives an empty list, which turns off both the fuel display and
            // fuel usage lookups.
            Class.forName("codechicken.nei.recipe.TemplateRecipeHandler").getMethod("findFuelsOnce").invoke(null);
            Object fuels = Class.forName("codechicken.nei.recipe.FurnaceRecipeHandler").getField("afuels").get(null);
            return fuels instanceof List ? (List<?>) fuels : Collections.emptyList();
        } catch (Throwable t) {
            CompatLog.debug(categoryId + " could not read GTNH NEI furnace fuels: " + t.getClass().getSimpleName());
            return Collections.emptyList();
        }
    }

    /**
     * Reads the public stack field of a fuel pair, returning null for a null pair or when the
     * field cannot be read.
     */
    private Object fuelPositionedStack(Object fuelPair) {
        try {
            return fuelPair == null ? null : fuelPair.getClass().getField("stack").get(fuelPair);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private ItemStack fuelPairItemStack(Object fuelPair) {
        Object positionedStack = fuelPositionedStack(fuelPair);
        if (positionedStack == null) {
            return null;
        }

        try {
            Object item = positionedStack.getClass().getField("item").get(positionedStack);
            // Returns a copy, so the displayed fuel stack is not the same object NEI holds.
            return item instanceof ItemStack ? ((ItemStack) item).func_77946_l() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * A null stack or ingredient gives null instead of a positioned stack; the flag picks the
     * constructor with or without immediate permutations.
     */
    private PositionedStack createPositionedStack(Object stackOrIngredient, int x, int y, boolean generatePermutations) {
        if (stackOrIngredient == null) {
            return null;
        }
        return generatePermutations
            ? new PositionedStack(stackOrIngredient, x, y)
            : new PositionedStack(stackOrIngredient, x, y, false);
    }

    /**
     * A non-static inner class, so it reads the enclosing handler's layout and category id while
     * it is built.
     */
    private final class CachedLotrCraftingRecipe extends CachedRecipe {
        private final NormalizedLotrRecipe normalized;
        private final List<PositionedStack> ingredients = new ArrayList<PositionedStack>();
        private final PositionedStack result;
        private final List<PositionedStack> otherStacks = new ArrayList<PositionedStack>();
        private final boolean shapeless;

        private CachedLotrCraftingRecipe(NormalizedLotrRecipe normalized) throws Exception {
            this.normalized = normalized;
            this.shapeless = normalized.isShapeless();
            // The main result always takes the layout's first result slot and generates its
            // permutations at once.
            this.result = createPositionedStack(
                normalized.getOutput().getStack(),
                layout.resultSlots[0][0],
                layout.resultSlots[0][1],
                true
            );
            // Other results and ingredients are placed first; computeVisuals then generates
            // permutations for the ingredient stacks that were created without them.
            setOtherResults(normalized);
            setIngredients(normalized.getIngredients());
            computeVisuals();
            CompatLog.debug(categoryId + " cached recipe output=" + normalized.getOutput().getStack()
                + " shaped=" + !shapeless
                + " ingredients=" + ingredients.size());
        }

        private void setIngredients(List<NormalizedIngredient> normalizedIngredients) throws Exception {
            for (int index = 0; index < normalizedIngredients.size(); index++) {
                NormalizedIngredient ingredient = normalizedIngredients.get(index);
                // A null entry is skipped, but the index still advances, so later ingredients keep
                // their own grid positions and gaps in shaped recipes are preserved.
                if (ingredient == null) {
                    continue;
                }

                int[] slot = layout.ingredientSlot(index);
                PositionedStack positionedStack = createPositionedStack(
                    ingredient.getNeiInput(),
                    slot[0],
                    slot[1],
                    false
                );
                if (positionedStack != null) {
                    // Each ingredient slot shows a single item whatever amount the input carries.
                    positionedStack.setMaxSize(1);
                    ingredients.add(positionedStack);
                }
            }
        }

        private void setOtherResults(NormalizedLotrRecipe normalized) throws Exception {
            // Starts at 1 because slot 0 holds the main result; with the single result slot every
            // layout defines, this loop adds nothing.
            for (int i = 1; i < layout.resultSlots.length; i++) {
                PositionedStack stack = createPositionedStack(
                    normalized.getOutput().getStack(),
                    layout.resultSlots[i][0],
                    layout.resultSlots[i][1],
                    true
                );
                if (stack != null) {
                    otherStacks.add(stack);
                }
            }
        }

        @Override
        public PositionedStack getResult() {
            return result;
        }

        @Override
        public List<PositionedStack> getIngredients() {
            return ingredients;
        }

        @Override
        public List<PositionedStack> getOtherStacks() {
            // Non-fuel categories return the stored list; fuel categories build a new list on each
            // call so the fuel stack can follow the time-based cycle.
            if (!isFuelUsingCategory()) {
                return otherStacks;
            }

            List<PositionedStack> stacks = new ArrayList<PositionedStack>(otherStacks);
            PositionedStack fuelStack = createFuelStackForLayout();
            if (fuelStack != null) {
                stacks.add(fuelStack);
            }
            return stacks;
        }

        private void computeVisuals() throws Exception {
            for (PositionedStack ingredient : ingredients) {
                // Permutations are generated here, after all ingredient stacks have been added.
                ingredient.generatePermutations();
            }
        }
    }
}
