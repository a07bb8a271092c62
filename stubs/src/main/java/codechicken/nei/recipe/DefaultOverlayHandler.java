// Stand-in for NEI's DefaultOverlayHandler: "?" moves one set of a recipe's ingredients from the player's slots into
// the slots the hooks map them to, after moving what the craft matrix holds back to the player; shift-"?" (multiplier
// 0) moves as many sets as fit. Every move is a mouse click on the open container, as in the game.
package codechicken.nei.recipe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import codechicken.nei.FastTransferManager;
import codechicken.nei.PositionedStack;
import codechicken.nei.api.IOverlayHandler;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public abstract class DefaultOverlayHandler implements IOverlayHandler {

    public abstract boolean canFillCraftingGrid(GuiContainer gui, IRecipeHandler recipes, int recipeIndex);

    public abstract Slot[][] mapIngredSlots(GuiContainer gui, List<PositionedStack> ingredients);

    protected abstract Set<Slot> getCraftMatrixSlots(GuiContainer gui, IRecipeHandler recipes);

    @Override
    public void overlayRecipe(GuiContainer gui, IRecipeHandler recipes, int recipeIndex, boolean shift) {
        transferRecipe(gui, recipes, recipeIndex, shift ? 0 : 1);
    }

    @Override
    public int transferRecipe(GuiContainer gui, IRecipeHandler recipes, int recipeIndex, int multiplier) {
        if (!canFillCraftingGrid(gui, recipes, recipeIndex)) {
            return 0;
        }
        for (Slot slot : getCraftMatrixSlots(gui, recipes)) {
            Slot free = slot.func_75216_d() ? emptyPlayerSlot(gui) : null;
            if (free != null) {
                FastTransferManager.clickSlot(gui, slot.field_75222_d);
                FastTransferManager.clickSlot(gui, free.field_75222_d);
            }
        }
        List<PositionedStack> ingredients = recipes.getIngredientStacks(recipeIndex);
        Slot[][] targets = mapIngredSlots(gui, ingredients);
        int sets = 0;
        while (multiplier == 0 || sets < multiplier) {
            Slot[] sources = findSet(gui, ingredients, targets);
            if (sources == null) {
                break;
            }
            for (int i = 0; i < sources.length; i++) {
                FastTransferManager.clickSlot(gui, sources[i].field_75222_d);
                FastTransferManager.clickSlot(gui, targets[i][0].field_75222_d, 1);
                FastTransferManager.clickSlot(gui, sources[i].field_75222_d);
            }
            sets++;
        }
        return sets;
    }

    /** A player slot for each ingredient, holding enough for one more set, whose item its target can take; else null. */
    private Slot[] findSet(GuiContainer gui, List<PositionedStack> ingredients, Slot[][] targets) {
        Slot[] sources = new Slot[ingredients.size()];
        Map<Slot, Integer> used = new HashMap<Slot, Integer>();
        for (int i = 0; i < sources.length; i++) {
            for (Slot slot : gui.field_147002_h.field_75151_b) {
                ItemStack stack = slot.func_75211_c();
                int taken = used.containsKey(slot) ? used.get(slot) : 0;
                int left = stack == null ? 0 : stack.field_77994_a - taken;
                if (slot.field_75224_c instanceof InventoryPlayer && left > 0 && targets[i].length > 0
                    && ingredients.get(i).contains(stack) && fits(targets[i][0], stack)) {
                    sources[i] = slot;
                    used.put(slot, taken + 1);
                    break;
                }
            }
            if (sources[i] == null) {
                return null;
            }
        }
        return sources;
    }

    /** True when the two stacks can share a slot: same item, damage and tag, of an item that stacks. */
    public static boolean canStack(ItemStack first, ItemStack second) {
        return first == null || second == null || first.func_77973_b() == second.func_77973_b()
            && first.func_77960_j() == second.func_77960_j() && ItemStack.func_77970_a(first, second) && first.func_77976_d() > 1;
    }

    private static boolean fits(Slot target, ItemStack stack) {
        ItemStack present = target.func_75211_c();
        return present == null || canStack(present, stack)
            && present.field_77994_a < Math.min(target.func_75219_a(), present.func_77976_d());
    }

    private static Slot emptyPlayerSlot(GuiContainer gui) {
        for (Slot slot : gui.field_147002_h.field_75151_b) {
            if (slot.field_75224_c instanceof InventoryPlayer && !slot.func_75216_d()) {
                return slot;
            }
        }
        return null;
    }
}
