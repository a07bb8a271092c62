// Stand-in for the LOTR mod's LOTRGuiBarrel: slots 0-5 ingredients, 6-8 water, 9 result, then the player's 36.
package lotr.client.gui;

import lotr.common.inventory.LOTRContainerStation;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;

public class LOTRGuiBarrel extends GuiContainer {
    public LOTRGuiBarrel(InventoryPlayer playerInventory) {
        super(new LOTRContainerStation(playerInventory, 10));
    }
}
