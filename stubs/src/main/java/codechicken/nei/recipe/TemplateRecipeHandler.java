// Stand-in for NEI's TemplateRecipeHandler (GTNH): answers from arecipes; a lookup makes a new instance and loads
// the recipes for it. CachedRecipe is a non-static inner class with the implicit constructor, as in NEI.
package codechicken.nei.recipe;

import java.util.ArrayList;
import java.util.List;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.api.IRecipeOverlayRenderer;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;

public abstract class TemplateRecipeHandler implements ICraftingHandler, IUsageHandler {

    public abstract class CachedRecipe {
        public abstract PositionedStack getResult();

        public List<PositionedStack> getIngredients() {
            return new ArrayList<PositionedStack>();
        }

        public List<PositionedStack> getOtherStacks() {
            return new ArrayList<PositionedStack>();
        }
    }

    public final ArrayList<CachedRecipe> arecipes = new ArrayList<CachedRecipe>();

    /** NEI gathers the furnace fuels here once; the stand-in's host puts them into FurnaceRecipeHandler.afuels. */
    public static void findFuelsOnce() {
    }

    public abstract String getGuiTexture();

    @Override
    public String getHandlerId() {
        return getClass().getName();
    }

    public String getRecipeTabName() {
        return getRecipeName();
    }

    public String getOverlayIdentifier() {
        return null;
    }

    /**
     * Always false here, and the two overlay getters below always return null; NEI's template
     * looks up the default overlay and overlay handler registered for the gui under
     * getOverlayIdentifier.
     */
    @Override
    public boolean hasOverlay(GuiContainer gui, Container container, int recipe) {
        return false;
    }

    @Override
    public IOverlayHandler getOverlayHandler(GuiContainer gui, int recipe) {
        return null;
    }

    @Override
    public IRecipeOverlayRenderer getOverlayRenderer(GuiContainer gui, int recipe) {
        return null;
    }

    @Override
    public int recipiesPerPage() {
        return 2;
    }

    @Override
    public int getRecipeHeight(int recipe) {
        return 65;
    }

    public TemplateRecipeHandler newInstance() {
        try {
            return getClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public ICraftingHandler getAllRecipeHandler() {
        return getRecipeHandler(getOverlayIdentifier());
    }

    @Override
    public ICraftingHandler getRecipeHandler(String outputId, Object... results) {
        TemplateRecipeHandler handler = newInstance();
        handler.loadCraftingRecipes(outputId, results);
        return handler;
    }

    @Override
    public IUsageHandler getUsageHandler(String inputId, Object... ingredients) {
        TemplateRecipeHandler handler = newInstance();
        handler.loadUsageRecipes(inputId, ingredients);
        return handler;
    }

    public IUsageHandler getUsageAndCatalystHandler(String inputId, Object... ingredients) {
        return getUsageHandler(inputId, ingredients);
    }

    public void loadCraftingRecipes(String outputId, Object... results) {
        if ("item".equals(outputId)) {
            loadCraftingRecipes((ItemStack) results[0]);
        }
    }

    public void loadCraftingRecipes(ItemStack result) {
    }

    public void loadUsageRecipes(String inputId, Object... ingredients) {
        if ("item".equals(inputId)) {
            loadUsageRecipes((ItemStack) ingredients[0]);
        }
    }

    public void loadUsageRecipes(ItemStack ingredient) {
    }

    @Override
    public int numRecipes() {
        return arecipes.size();
    }

    /**
     * Empty here, while NEI's template binds getGuiTexture and draws the recipe background.
     */
    @Override
    public void drawBackground(int recipe) {
    }

    @Override
    public void drawForeground(int recipe) {
    }

    @Override
    public List<String> handleTooltip(GuiRecipe<?> gui, List<String> currenttip, int recipe) {
        return currenttip;
    }

    @Override
    public List<PositionedStack> getIngredientStacks(int recipe) {
        return arecipes.get(recipe).getIngredients();
    }

    @Override
    public PositionedStack getResultStack(int recipe) {
        return arecipes.get(recipe).getResult();
    }

    @Override
    public List<PositionedStack> getOtherStacks(int recipe) {
        return arecipes.get(recipe).getOtherStacks();
    }
}
