// Stand-in for the LOTR mod's LOTRGuiMillstone: slot 0 in, 1 out, then the player's 36.
package lotr.client.gui;

import lotr.common.inventory.LOTRContainerStation;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;

public class LOTRGuiMillstone extends GuiContainer {
    public LOTRGuiMillstone(InventoryPlayer playerInventory) {
        super(new LOTRContainerStation(playerInventory, 2));
    }
}
