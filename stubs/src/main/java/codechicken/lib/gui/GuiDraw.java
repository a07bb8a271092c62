// Stand-in for CodeChickenLib's GuiDraw (a renderer stand-in): it draws nothing, but keeps the last texture bound
// and the strings drawn, and answers the mouse position the host set.
package codechicken.lib.gui;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class GuiDraw {
    public static String boundTexture;
    public static final List<String> drawnStrings = new ArrayList<String>();
    public static final Point mousePosition = new Point();

    public static void changeTexture(String texture) {
        boundTexture = texture;
    }

    public static void drawTexturedModalRect(int x, int y, int u, int v, int width, int height) {
    }

    public static void drawRect(int x, int y, int width, int height, int colour) {
    }

    public static void drawGradientRect(int x, int y, int width, int height, int topColour, int bottomColour) {
    }

    public static void drawStringC(String text, int x, int y, int colour) {
        drawnStrings.add(text);
    }

    public static Point getMousePosition() {
        return new Point(mousePosition);
    }
}
