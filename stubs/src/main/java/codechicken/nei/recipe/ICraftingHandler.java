// Stand-in for NEI's ICraftingHandler: R on an item asks each one for the recipes making it.
package codechicken.nei.recipe;

public interface ICraftingHandler extends IRecipeHandler {
    ICraftingHandler getRecipeHandler(String outputId, Object... results);
}
