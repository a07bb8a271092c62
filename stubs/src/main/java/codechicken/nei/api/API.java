// Stand-in for NEI's API: records each registration where the host's recipe screen reads it back.
package codechicken.nei.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

public class API {
    /**
     * Public lists and maps keep every registration for tests to read back or clear; NEI's API
     * class has no such fields and hands registrations to its recipe screens instead.
     */
    public static final List<ICraftingHandler> recipeHandlers = new ArrayList<ICraftingHandler>();
    public static final List<IUsageHandler> usageHandlers = new ArrayList<IUsageHandler>();
    /** gui class, then overlay identifier */
    public static final Map<Class<?>, Map<String, IStackPositioner>> overlayPositioners = new HashMap<Class<?>, Map<String, IStackPositioner>>();
    public static final Map<Class<?>, Map<String, IOverlayHandler>> overlayHandlers = new HashMap<Class<?>, Map<String, IOverlayHandler>>();
    /** handler id to its catalyst stacks */
    public static final Map<String, List<ItemStack>> catalysts = new LinkedHashMap<String, List<ItemStack>>();

    public static void registerRecipeHandler(ICraftingHandler handler) {
        recipeHandlers.add(handler);
    }

    public static void registerUsageHandler(IUsageHandler handler) {
        usageHandlers.add(handler);
    }

    public static void registerGuiOverlay(Class<? extends GuiContainer> gui, String ident, IStackPositioner positioner) {
        byGui(overlayPositioners, gui).put(ident, positioner);
    }

    public static void registerGuiOverlayHandler(Class<? extends GuiContainer> gui, IOverlayHandler handler, String ident) {
        byGui(overlayHandlers, gui).put(ident, handler);
    }

    public static void addRecipeCatalyst(List<ItemStack> stacks, String handlerId) {
        catalysts.put(handlerId, new ArrayList<ItemStack>(stacks));
    }

    private static <T> Map<String, T> byGui(Map<Class<?>, Map<String, T>> map, Class<?> gui) {
        Map<String, T> byIdent = map.get(gui);
        if (byIdent == null) {
            byIdent = new HashMap<String, T>();
            map.put(gui, byIdent);
        }
        return byIdent;
    }
}
