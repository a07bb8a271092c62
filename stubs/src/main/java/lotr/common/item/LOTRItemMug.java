// Stand-in for the LOTR mod's LOTRItemMug: a drink item; its damage is vessel * 100 + strength.
package lotr.common.item;

import net.minecraft.item.Item;

public class LOTRItemMug extends Item {
    public final boolean isFullMug;
    public final boolean isBrewable;

    public LOTRItemMug(boolean isFullMug, boolean isBrewable) {
        this.isFullMug = isFullMug;
        this.isBrewable = isBrewable;
    }
}
