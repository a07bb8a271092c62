// Stand-in for NEI's GuiRecipe: the recipe screen of one handler; its recipes stack down the page.
package codechicken.nei.recipe;

import java.awt.Point;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

public class GuiRecipe<H extends IRecipeHandler> extends GuiContainer {
    private final H handler;

    public GuiRecipe(H handler) {
        super(new Container());
        this.handler = handler;
    }

    /** The top-left of a recipe's panel inside the recipe area. */
    public Point getRecipePosition(int recipe) {
        return new Point(0, recipe % handler.recipiesPerPage() * handler.getRecipeHeight(recipe));
    }
}
