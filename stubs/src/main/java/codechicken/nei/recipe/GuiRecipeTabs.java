// Stand-in for NEI's GuiRecipeTabs: the tabs are drawn 20 pixels high here.
package codechicken.nei.recipe;

public class GuiRecipeTabs {
    private static final int TAB_HEIGHT = 20;

    public static int getTabHeight() {
        return TAB_HEIGHT;
    }
}
