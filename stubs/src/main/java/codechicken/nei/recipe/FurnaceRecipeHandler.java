// Stand-in for NEI's FurnaceRecipeHandler: only its fuel list, which the host fills.
package codechicken.nei.recipe;

import java.util.ArrayList;

import codechicken.nei.PositionedStack;

import net.minecraft.item.ItemStack;

public class FurnaceRecipeHandler {
    public static final ArrayList<FuelPair> afuels = new ArrayList<FuelPair>();

    public static class FuelPair {
        public final PositionedStack stack;

        public FuelPair(ItemStack fuel) {
            this.stack = new PositionedStack(fuel, 51, 42, false);
        }
    }
}
