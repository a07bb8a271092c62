// Stand-in for the LOTR mod's LOTRTileEntityAlloyForgeBase: a forge smelts what a furnace smelts; the special forges
// add their own alloys and ores.
package lotr.common.tileentity;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;

public abstract class LOTRTileEntityAlloyForgeBase {
    public ItemStack getSmeltingResult(ItemStack stack) {
        return furnaceResult(stack);
    }

    private static ItemStack furnaceResult(ItemStack stack) {
        ItemStack result = FurnaceRecipes.func_77602_a().func_151395_a(stack);
        return result == null ? null : result.func_77946_l();
    }

    protected ItemStack getAlloySmeltingResult(ItemStack stack, ItemStack alloy) {
        return null;
    }

    /** The special forges' steel: iron (ingot or ore) with coal. */
    protected static ItemStack steel(ItemStack stack, ItemStack alloy, Item steel) {
        boolean iron = stack.func_77973_b() == Items.field_151042_j || stack.func_77973_b() == Item.func_150898_a(Blocks.field_150366_p);
        return iron && alloy.func_77973_b() == Items.field_151044_h ? new ItemStack(steel) : null;
    }

    /** The special forges' ore: the ore block smelts into the given item, anything else as in a furnace. */
    protected static ItemStack ore(ItemStack stack, Block ore, Item result) {
        return stack.func_77973_b() == Item.func_150898_a(ore) ? new ItemStack(result) : furnaceResult(stack);
    }
}
