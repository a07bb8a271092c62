/*
 * Maps NEI recipe ingredients onto container slots so DefaultOverlayHandler's overlay and transfer
 * actions can fill a fixed slot layout, a 3x3 crafting grid, or one of several parallel lanes of
 * an oven or forge. overlayRecipe, transferRecipe and canFillCraftingGrid each first call
 * selectLane, which records the recipe index and picks the first lane whose input and output slots
 * accept it. That shared activeLane then steers mapIngredSlots and getCraftMatrixSlots. Oven and
 * forge transfers bypass the superclass: each lane is inspected for its current and maximum
 * operations, then items are moved out of player-inventory slots by simulated clicks, one
 * operation at a time, with LaneBalancer choosing the lane.
 */
package com.pellavo.neilotrgtmhcompat.nei;

import codechicken.nei.FastTransferManager;
import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.DefaultOverlayHandler;
import codechicken.nei.recipe.IRecipeHandler;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public final class LotrRecipeTransferHandler extends DefaultOverlayHandler {

    /**
     * Container slot indices that FIXED machines use for ingredients by position. They are also
     * the matrix slots for CRAFTING. The constructor clones them so the caller's varargs array is
     * not shared.
     */
    private final int[] ingredientSlots;
    /**
     * The oven and forge pass -1 here, so getCraftingResultSlot returns null for them.
     */
    private final int resultSlot;
    private final Machine machine;
    /**
     * Written by selectLane. activeLane is -1 when no oven or forge lane fits, and always 0 for
     * FIXED and CRAFTING.
     */
    private int activeRecipe;
    private int activeLane;

    /**
     * Chooses the slot layout: FIXED uses ingredientSlots by index, CRAFTING uses the recipe's
     * grid position, and OVEN and FORGE use lanes.
     */
    private enum Machine {
        FIXED, CRAFTING, OVEN, FORGE
    }

    public LotrRecipeTransferHandler(int resultSlot, int... ingredientSlots) {
        this(resultSlot, Machine.FIXED, ingredientSlots);
    }

    public static LotrRecipeTransferHandler craftingGrid() {
        // Slot 0 is the result and slots 1 to 9 are the grid in row order.
        return new LotrRecipeTransferHandler(0, Machine.CRAFTING, 1, 2, 3, 4, 5, 6, 7, 8, 9);
    }

    public static LotrRecipeTransferHandler hobbitOven() {
        // Nine lanes with inputs at slots 0 to 8 and outputs at 9 + lane.
        return new LotrRecipeTransferHandler(-1, Machine.OVEN, 0, 1, 2, 3, 4, 5, 6, 7, 8);
    }

    public static LotrRecipeTransferHandler alloyForge() {
        // Four lanes with the alloy input at slot lane, the primary input at 4 + lane and the
        // output at 8 + lane.
        return new LotrRecipeTransferHandler(-1, Machine.FORGE, 0, 1, 2, 3, 4, 5, 6, 7);
    }

    private LotrRecipeTransferHandler(int resultSlot, Machine machine, int... ingredientSlots) {
        this.ingredientSlots = ingredientSlots.clone();
        this.resultSlot = resultSlot;
        this.machine = machine;
    }

    @Override
    public void overlayRecipe(GuiContainer gui, IRecipeHandler recipes, int recipeIndex, boolean shift) {
        // The lane must be chosen before super runs, because super reaches mapIngredSlots, which
        // reads activeLane.
        selectLane(gui, recipes, recipeIndex);
        super.overlayRecipe(gui, recipes, recipeIndex, shift);
    }

    @Override
    public int transferRecipe(GuiContainer gui, IRecipeHandler recipes, int recipeIndex, int multiplier) {
        selectLane(gui, recipes, recipeIndex);
        return machine == Machine.OVEN || machine == Machine.FORGE
                ? transferParallel(gui, recipes, recipeIndex, multiplier)
                : super.transferRecipe(gui, recipes, recipeIndex, multiplier);
    }

    /**
     * Returns the number of operations moved, where one operation is primaryNeed primary items
     * plus alloyNeed alloy items into a single lane.
     */
    private int transferParallel(GuiContainer gui, IRecipeHandler recipes, int recipeIndex, int multiplier) {
        // Nothing is moved if no lane was selected or if func_70445_o on the player inventory
        // returns non-null.
        if (activeLane < 0 || gui.field_146297_k.field_71439_g.field_71071_by.func_70445_o() != null) {
            return 0;
        }
        List<PositionedStack> ingredients = recipes.getIngredientStacks(recipeIndex);
        PositionedStack result = recipes.getResultStack(recipeIndex);
        int lanes = machine == Machine.OVEN ? 9 : 4;
        int resultBase = machine == Machine.OVEN ? 9 : 8;
        // recipeAmount keeps primaryNeed at 1 or more, so the modulo and division in inspectLane
        // never divide by zero.
        int primaryNeed = recipeAmount(ingredients.get(0));
        int alloyNeed = ingredients.size() > 1 ? recipeAmount(ingredients.get(1)) : 0;
        // These three lists share indices. amounts begins at each lane's existing operation count
        // and grows as items are moved.
        List<Lane> eligible = new ArrayList<Lane>();
        List<Integer> amounts = new ArrayList<Integer>();
        List<Integer> capacities = new ArrayList<Integer>();

        for (int lane = 0; lane < lanes; lane++) {
            Lane inspected = inspectLane(gui, lane, resultBase, ingredients, result, primaryNeed, alloyNeed);
            if (inspected != null) {
                eligible.add(inspected);
                amounts.add(inspected.operations);
                capacities.add(inspected.capacity);
            }
        }
        if (eligible.isEmpty()) {
            return 0;
        }

        // A multiplier of 0 means up to 64 operations.
        int requested = multiplier == 0 ? 64 : multiplier;
        int completed = 0;
        while (completed < requested) {
            int selected = nextTransferableLane(gui, eligible, amounts, capacities, ingredients, primaryNeed, alloyNeed);
            if (selected < 0) {
                break;
            }
            Lane lane = eligible.get(selected);
            // Sources are searched again on every round because earlier moves change the stack
            // counts.
            Slot primarySource = findSource(gui, ingredients.get(0), lane.primary, primaryNeed);
            Slot alloySource = alloyNeed == 0 ? null : findSource(gui, ingredients.get(1), lane.alloy, alloyNeed);
            // Stops early if a needed ingredient can no longer be found, returning the operations
            // already moved.
            if (primarySource == null || alloyNeed > 0 && alloySource == null) {
                break;
            }
            moveItems(gui, primarySource, lane.primary, primaryNeed);
            if (alloySource != null) {
                moveItems(gui, alloySource, lane.alloy, alloyNeed);
            }
            amounts.set(selected, amounts.get(selected) + 1);
            completed++;
        }
        return completed;
    }

    /**
     * Returns an index into eligible, or -1. A candidate from LaneBalancer is accepted only when
     * the player holds both of its ingredients. Otherwise that lane's remaining capacity is set
     * equal to its current amount, marking it full, and the balancer is asked again.
     */
    private int nextTransferableLane(GuiContainer gui, List<Lane> eligible, List<Integer> amounts, List<Integer> capacities,
            List<PositionedStack> ingredients, int primaryNeed, int alloyNeed) {
        // A copy, so marking lanes full here does not change the caller's capacities.
        List<Integer> remainingCapacities = new ArrayList<Integer>(capacities);
        while (true) {
            int candidate = LaneBalancer.nextLane(amounts, remainingCapacities);
            if (candidate < 0) {
                return -1;
            }
            Lane lane = eligible.get(candidate);
            boolean hasPrimary = findSource(gui, ingredients.get(0), lane.primary, primaryNeed) != null;
            boolean hasAlloy = alloyNeed == 0 || findSource(gui, ingredients.get(1), lane.alloy, alloyNeed) != null;
            if (hasPrimary && hasAlloy) {
                return candidate;
            }
            remainingCapacities.set(candidate, amounts.get(candidate));
        }
    }

    private Lane inspectLane(GuiContainer gui, int lane, int resultBase, List<PositionedStack> ingredients,
            PositionedStack result, int primaryNeed, int alloyNeed) {
        // The oven puts the primary input at slot lane. The forge puts it at 4 + lane, for example
        // lane 2 uses slot 6, with the alloy at slot 2.
        int primaryIndex = machine == Machine.OVEN ? lane : 4 + lane;
        int alloyIndex = lane;
        if (!inputAccepts(gui, primaryIndex, ingredients.get(0)) || !outputAccepts(gui, resultBase + lane, result)) {
            return null;
        }
        Slot primary = gui.field_147002_h.func_75139_a(primaryIndex);
        Slot alloy = machine == Machine.FORGE ? gui.field_147002_h.func_75139_a(alloyIndex) : null;
        // A forge recipe with one ingredient needs the alloy slot empty. A two-ingredient recipe
        // needs that slot to accept the second ingredient.
        if (machine == Machine.FORGE && (alloyNeed == 0 ? alloy.func_75216_d() : !inputAccepts(gui, alloyIndex, ingredients.get(1)))) {
            return null;
        }
        int primaryCount = primary.func_75216_d() ? primary.func_75211_c().field_77994_a : 0;
        // Lanes holding a partial operation are skipped. With primaryNeed 2 and 3 items present, 3
        // % 2 is not 0.
        if (primaryCount % primaryNeed != 0) {
            return null;
        }
        int operations = primaryCount / primaryNeed;
        if (alloyNeed > 0) {
            int alloyCount = alloy.func_75216_d() ? alloy.func_75211_c().field_77994_a : 0;
            // Both inputs must hold the same number of whole operations. Primary 4 with need 2
            // gives 2 operations, alloy 2 with need 1 also gives 2 and passes, but alloy 3 is
            // rejected.
            if (alloyCount % alloyNeed != 0 || alloyCount / alloyNeed != operations) {
                return null;
            }
        }

        // Capacity is the smallest of the input and output limits. With a 64-item limit,
        // primaryNeed 2 gives 32, alloy 64 / 1 gives 64, and an output holding 10 with a result
        // size of 1 gives 54, so capacity is 32.
        int capacity = effectiveLimit(primary, ingredients.get(0)) / primaryNeed;
        if (alloyNeed > 0) {
            capacity = Math.min(capacity, effectiveLimit(alloy, ingredients.get(1)) / alloyNeed);
        }
        capacity = Math.min(capacity, outputOperationCapacity(
                gui.field_147002_h.func_75139_a(resultBase + lane), result));
        // Only lanes with room for at least one more operation are returned.
        return operations < capacity ? new Lane(primary, alloy, operations, capacity) : null;
    }

    /**
     * Counts how many more result stacks fit in the output. With max 64, current 60 and a result
     * size of 2, it returns 2. A missing or empty result gives 0.
     */
    private int outputOperationCapacity(Slot output, PositionedStack result) {
        if (result == null || result.item == null || result.item.field_77994_a <= 0) {
            return 0;
        }
        int max = Math.min(result.item.func_77976_d(), output.func_75219_a());
        int current = output.func_75216_d() ? output.func_75211_c().field_77994_a : 0;
        return Math.max(0, (max - current) / result.item.field_77994_a);
    }

    private int effectiveLimit(Slot slot, PositionedStack ingredient) {
        // For an empty slot, the recipe's item gives the stack size limit.
        ItemStack stack = slot.func_75216_d() ? slot.func_75211_c() : ingredient.item;
        return Math.min(slot.func_75219_a(), stack.func_77976_d());
    }

    private int recipeAmount(PositionedStack ingredient) {
        // Recipe stacks of size 0 or less still count as 1.
        return Math.max(1, ingredient.item.field_77994_a);
    }

    /**
     * Returns the first slot in container order that belongs to an InventoryPlayer, passes
     * func_82869_a for the player, holds at least needed matching items and can stack onto the
     * destination's contents.
     */
    private Slot findSource(GuiContainer gui, PositionedStack ingredient, Slot destination, int needed) {
        for (Object candidate : gui.field_147002_h.field_75151_b) {
            Slot slot = (Slot) candidate;
            if (slot.field_75224_c instanceof InventoryPlayer && slot.func_75216_d()
                    && slot.func_82869_a(gui.field_146297_k.field_71439_g)
                    && slot.func_75211_c().field_77994_a >= needed
                    && ingredient.contains(slot.func_75211_c())
                    && (!destination.func_75216_d() || canStack(destination.func_75211_c(), slot.func_75211_c()))) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Picks up the whole source stack, clicks the destination once per item with button 1, then
     * clicks the source again so the rest goes back.
     */
    private void moveItems(GuiContainer gui, Slot source, Slot destination, int amount) {
        FastTransferManager.clickSlot(gui, source.field_75222_d);
        for (int i = 0; i < amount; i++) {
            FastTransferManager.clickSlot(gui, destination.field_75222_d, 1);
        }
        FastTransferManager.clickSlot(gui, source.field_75222_d);
    }

    /**
     * A snapshot of one eligible lane taken by inspectLane. alloy is null for the oven.
     */
    private static final class Lane {
        final Slot primary;
        final Slot alloy;
        final int operations;
        final int capacity;

        Lane(Slot primary, Slot alloy, int operations, int capacity) {
            this.primary = primary;
            this.alloy = alloy;
            this.operations = operations;
            this.capacity = capacity;
        }
    }

    /**
     * Each ingredient maps to a one-slot array, or to an empty array when its destination is not a
     * valid index. An empty entry makes canFillCraftingGrid return false.
     */
    public Slot[][] mapIngredSlots(GuiContainer gui, List<PositionedStack> ingredients) {
        Slot[][] slots = new Slot[ingredients.size()][];
        for (int i = 0; i < ingredients.size(); i++) {
            int slotIndex = destination(ingredients.get(i), i);
            slots[i] = validSlot(gui, slotIndex) ? new Slot[] { gui.field_147002_h.func_75139_a(slotIndex) }
                    : new Slot[0];
        }
        return slots;
    }

    private int destination(PositionedStack ingredient, int ingredientIndex) {
        if (machine == Machine.CRAFTING) {
            return craftingGridSlot(ingredient);
        }
        if (machine == Machine.OVEN) {
            return activeLane;
        }
        if (machine == Machine.FORGE) {
            // Ingredient 0 goes to the primary slot and ingredient 1 to the alloy slot. Any
            // further ingredient maps to -1.
            return ingredientIndex == 0 ? 4 + activeLane
                    : ingredientIndex == 1 ? activeLane
                            : -1;
        }
        return ingredientIndex < ingredientSlots.length ? ingredientSlots[ingredientIndex] : -1;
    }

    public boolean canFillCraftingGrid(GuiContainer gui, IRecipeHandler recipes, int recipeIndex) {
        selectLane(gui, recipes, recipeIndex);
        List<PositionedStack> ingredients = recipes.getIngredientStacks(recipeIndex);
        // The forge has only two inputs per lane, so recipes with more ingredients are refused.
        if (ingredients.isEmpty() || machine == Machine.FORGE && ingredients.size() > 2) {
            return false;
        }
        for (Slot[] slots : mapIngredSlots(gui, ingredients)) {
            if (slots.length == 0) {
                return false;
            }
        }
        // For FIXED and CRAFTING activeLane is always 0, so this check only matters for the oven
        // and forge.
        return activeLane >= 0;
    }

    private void selectLane(GuiContainer gui, IRecipeHandler recipes, int recipeIndex) {
        activeRecipe = recipeIndex;
        // Oven lanes have their results from slot 9 and forge lanes from slot 8. Every other
        // machine uses lane 0.
        activeLane = machine == Machine.OVEN ? findLane(gui, recipes, recipeIndex, 9, 9)
                : machine == Machine.FORGE ? findLane(gui, recipes, recipeIndex, 4, 8)
                        : 0;
    }

    /**
     * Returns the first lane whose output accepts the result and whose inputs accept the
     * ingredients, or -1 for an out-of-range index or an unusable recipe.
     */
    private int findLane(GuiContainer gui, IRecipeHandler recipes, int recipeIndex, int lanes, int resultBase) {
        if (recipeIndex < 0 || recipeIndex >= recipes.numRecipes()) {
            return -1;
        }
        List<PositionedStack> ingredients = recipes.getIngredientStacks(recipeIndex);
        if (ingredients.isEmpty() || machine == Machine.FORGE && ingredients.size() > 2) {
            return -1;
        }
        PositionedStack result = recipes.getResultStack(recipeIndex);
        for (int lane = 0; lane < lanes; lane++) {
            if (!outputAccepts(gui, resultBase + lane, result)) {
                continue;
            }
            if (machine == Machine.OVEN && inputAccepts(gui, lane, ingredients.get(0))) {
                return lane;
            }
            if (machine == Machine.FORGE && inputAccepts(gui, 4 + lane, ingredients.get(0))
                    && (ingredients.size() == 1 ? slotEmpty(gui, lane) : inputAccepts(gui, lane, ingredients.get(1)))) {
                return lane;
            }
        }
        return -1;
    }

    private boolean inputAccepts(GuiContainer gui, int index, PositionedStack ingredient) {
        if (!validSlot(gui, index)) {
            return false;
        }
        ItemStack stack = gui.field_147002_h.func_75139_a(index).func_75211_c();
        // An empty slot accepts any ingredient. A filled slot must already hold a matching item.
        return stack == null || ingredient.contains(stack);
    }

    private boolean outputAccepts(GuiContainer gui, int index, PositionedStack result) {
        if (!validSlot(gui, index)) {
            return false;
        }
        ItemStack stack = gui.field_147002_h.func_75139_a(index).func_75211_c();
        // An output qualifies when it is empty, or when it holds the matching result with room for
        // one more result stack. For example, 62 plus a result size of 2 fits within 64.
        return stack == null || result != null && result.contains(stack)
                && stack.field_77994_a + result.item.field_77994_a <= Math.min(stack.func_77976_d(),
                        gui.field_147002_h.func_75139_a(index).func_75219_a());
    }

    private boolean slotEmpty(GuiContainer gui, int index) {
        return validSlot(gui, index) && !gui.field_147002_h.func_75139_a(index).func_75216_d();
    }

    private boolean validSlot(GuiContainer gui, int index) {
        return index >= 0 && index < gui.field_147002_h.field_75151_b.size();
    }

    private int craftingGridSlot(PositionedStack ingredient) {
        // Grid cells are 18 pixels apart from an offset of (30, 17). For relx 66 and rely 35, x =
        // 36 gives column 2 and y = 18 gives row 1, so the slot is 1 + 3 + 2 = 6. Any position off
        // the grid gives -1.
        int x = ingredient.relx - 30;
        int y = ingredient.rely - 17;
        return x >= 0 && y >= 0 && x % 18 == 0 && y % 18 == 0 && x / 18 <= 2 && y / 18 <= 2
                ? 1 + y / 18 * 3 + x / 18 : -1;
    }

    protected Set<Slot> getCraftMatrixSlots(GuiContainer gui, IRecipeHandler recipes) {
        Set<Slot> slots = new LinkedHashSet<Slot>();
        if (machine == Machine.OVEN && validSlot(gui, activeLane)) {
            slots.add(gui.field_147002_h.func_75139_a(activeLane));
        } else if (machine == Machine.FORGE && activeLane >= 0) {
            slots.add(gui.field_147002_h.func_75139_a(4 + activeLane));
            // Uses the recipe that the most recent selectLane recorded. The alloy slot counts only
            // for two-ingredient recipes.
            if (recipes.getIngredientStacks(activeRecipe).size() > 1) {
                slots.add(gui.field_147002_h.func_75139_a(activeLane));
            }
        } else {
            for (int ingredientSlot : ingredientSlots) {
                if (validSlot(gui, ingredientSlot)) {
                    slots.add(gui.field_147002_h.func_75139_a(ingredientSlot));
                }
            }
        }
        return slots;
    }

    protected Slot getCraftingResultSlot(GuiContainer gui) {
        return validSlot(gui, resultSlot) ? gui.field_147002_h.func_75139_a(resultSlot) : null;
    }
}
