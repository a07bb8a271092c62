// Stand-in for the LOTR mod's LOTRGuiAlloyForge: slots 0-3 alloy, 4-7 in, 8-11 out, 12 fuel, then the player's 36.
package lotr.client.gui;

import lotr.common.inventory.LOTRContainerStation;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;

public class LOTRGuiAlloyForge extends GuiContainer {
    public LOTRGuiAlloyForge(InventoryPlayer playerInventory) {
        super(new LOTRContainerStation(playerInventory, 13));
    }
}
