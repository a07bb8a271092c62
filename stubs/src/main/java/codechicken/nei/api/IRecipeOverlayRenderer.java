// Stand-in for NEI's IRecipeOverlayRenderer: the mod only hands one on; drawing it is the renderer's part.
package codechicken.nei.api;

public interface IRecipeOverlayRenderer {
}
