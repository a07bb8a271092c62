// Stand-in for NEI's IRecipeHandler: what the recipe screen asks of a handler.
package codechicken.nei.recipe;

import java.util.List;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.api.IRecipeOverlayRenderer;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

/**
 * NEI's IRecipeHandler also declares onUpdate, handleItemTooltip, keyTyped and mouseClicked, which
 * this stub omits.
 */
public interface IRecipeHandler {
    String getRecipeName();

    String getHandlerId();

    int numRecipes();

    void drawBackground(int recipe);

    void drawForeground(int recipe);

    List<PositionedStack> getIngredientStacks(int recipe);

    List<PositionedStack> getOtherStacks(int recipe);

    PositionedStack getResultStack(int recipe);

    boolean hasOverlay(GuiContainer gui, Container container, int recipe);

    IRecipeOverlayRenderer getOverlayRenderer(GuiContainer gui, int recipe);

    IOverlayHandler getOverlayHandler(GuiContainer gui, int recipe);

    int recipiesPerPage();

    int getRecipeHeight(int recipe);

    List<String> handleTooltip(GuiRecipe<?> gui, List<String> currenttip, int recipe);
}
