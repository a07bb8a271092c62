// Stand-in for NEI's IOverlayHandler: "?" moves a recipe in; shift-"?" or a multiplier moves several.
package codechicken.nei.api;

import codechicken.nei.recipe.IRecipeHandler;

import net.minecraft.client.gui.inventory.GuiContainer;

public interface IOverlayHandler {
    void overlayRecipe(GuiContainer gui, IRecipeHandler recipes, int recipeIndex, boolean shift);

    int transferRecipe(GuiContainer gui, IRecipeHandler recipes, int recipeIndex, int multiplier);
}
