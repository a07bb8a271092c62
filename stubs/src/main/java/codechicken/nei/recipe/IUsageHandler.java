// Stand-in for NEI's IUsageHandler: U on an item asks each one for the recipes using it.
package codechicken.nei.recipe;

public interface IUsageHandler extends IRecipeHandler {
    IUsageHandler getUsageHandler(String inputId, Object... ingredients);
}
