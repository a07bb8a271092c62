// Stand-in for the LOTR mod's LOTRGuiHobbitOven: slots 0-8 in, 9-17 out, 18 fuel, then the player's 36.
package lotr.client.gui;

import lotr.common.inventory.LOTRContainerStation;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;

public class LOTRGuiHobbitOven extends GuiContainer {
    public LOTRGuiHobbitOven(InventoryPlayer playerInventory) {
        super(new LOTRContainerStation(playerInventory, 19));
    }
}
