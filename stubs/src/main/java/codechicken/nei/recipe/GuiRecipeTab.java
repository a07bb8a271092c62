// Stand-in for NEI's GuiRecipeTab: the tab info of each handler id, as NEI and IMC senders fill it.
package codechicken.nei.recipe;

import java.util.HashMap;

public class GuiRecipeTab {
    public static final HashMap<String, HandlerInfo> handlerMap = new HashMap<String, HandlerInfo>();
    public static final HashMap<String, HandlerInfo> handlerAdderFromIMC = new HashMap<String, HandlerInfo>();
}
