// Stand-in for NEI's ItemList: the item list NEI shows, filled by the host.
package codechicken.nei;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class ItemList {
    public static final List<ItemStack> items = new ArrayList<ItemStack>();
}
