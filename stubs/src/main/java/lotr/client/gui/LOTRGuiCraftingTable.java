// Stand-in for the LOTR mod's faction crafting table GUIs: slot 0 the result, 1-9 the grid, then the player's 36.
package lotr.client.gui;

import lotr.common.inventory.LOTRContainerStation;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;

/**
 * All the faction tables here share one plain container with ten station slots and draw nothing.
 * In the LOTR mod, each table's GUI renders its own background and works on a crafting container
 * that matches that faction's recipes.
 */
public abstract class LOTRGuiCraftingTable extends GuiContainer {
    protected LOTRGuiCraftingTable(InventoryPlayer playerInventory) {
        super(new LOTRContainerStation(playerInventory, 10));
    }

    public static class Angmar extends LOTRGuiCraftingTable {
        public Angmar(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class BlueDwarven extends LOTRGuiCraftingTable {
        public BlueDwarven(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Dale extends LOTRGuiCraftingTable {
        public Dale(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class DolAmroth extends LOTRGuiCraftingTable {
        public DolAmroth(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class DolGuldur extends LOTRGuiCraftingTable {
        public DolGuldur(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Dorwinion extends LOTRGuiCraftingTable {
        public Dorwinion(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Dunlending extends LOTRGuiCraftingTable {
        public Dunlending(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Dwarven extends LOTRGuiCraftingTable {
        public Dwarven(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Elven extends LOTRGuiCraftingTable {
        public Elven(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Gondorian extends LOTRGuiCraftingTable {
        public Gondorian(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Gulf extends LOTRGuiCraftingTable {
        public Gulf(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Gundabad extends LOTRGuiCraftingTable {
        public Gundabad(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class HalfTroll extends LOTRGuiCraftingTable {
        public HalfTroll(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class HighElven extends LOTRGuiCraftingTable {
        public HighElven(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Hobbit extends LOTRGuiCraftingTable {
        public Hobbit(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Moredain extends LOTRGuiCraftingTable {
        public Moredain(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Morgul extends LOTRGuiCraftingTable {
        public Morgul(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class NearHarad extends LOTRGuiCraftingTable {
        public NearHarad(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Ranger extends LOTRGuiCraftingTable {
        public Ranger(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Rhun extends LOTRGuiCraftingTable {
        public Rhun(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Rivendell extends LOTRGuiCraftingTable {
        public Rivendell(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Rohirric extends LOTRGuiCraftingTable {
        public Rohirric(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Tauredain extends LOTRGuiCraftingTable {
        public Tauredain(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Uruk extends LOTRGuiCraftingTable {
        public Uruk(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class WoodElven extends LOTRGuiCraftingTable {
        public WoodElven(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Umbar extends LOTRGuiCraftingTable {
        public Umbar(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }

    public static class Bree extends LOTRGuiCraftingTable {
        public Bree(InventoryPlayer playerInventory) {
            super(playerInventory);
        }
    }
}
