// Stand-in for NEI's FastTransferManager: clicks a slot of the open container as the player's mouse would.
package codechicken.nei;

import net.minecraft.client.gui.inventory.GuiContainer;

public class FastTransferManager {
    public static void clickSlot(GuiContainer gui, int slotIndex) {
        clickSlot(gui, slotIndex, 0);
    }

    public static void clickSlot(GuiContainer gui, int slotIndex, int button) {
        gui.field_147002_h.func_75144_a(slotIndex, button, 0, gui.field_146297_k.field_71439_g);
    }
}
