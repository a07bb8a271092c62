// Stand-in for the LOTR mod's station containers (LOTRContainerCraftingTable, ...HobbitOven, ...AlloyForge,
// ...Millstone, ...Barrel): the station's own slots first, then the player's 36.
package lotr.common.inventory;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;

public class LOTRContainerStation extends Container {
    public LOTRContainerStation(InventoryPlayer playerInventory, int stationSlots) {
        InventoryBasic station = new InventoryBasic("station", false, stationSlots);
        for (int i = 0; i < stationSlots; i++) {
            func_75146_a(new Slot(station, i));
        }
        // Player slots go in index order 0-35, while vanilla containers add 9-35 first and then
        // the hotbar 0-8.
        for (int i = 0; i < 36; i++) {
            func_75146_a(new Slot(playerInventory, i));
        }
    }
}
