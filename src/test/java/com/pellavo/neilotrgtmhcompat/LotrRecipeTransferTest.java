/*
 * Exercises the NEI overlay handlers that move ingredients from the player's inventory into LOTR
 * station slots. Each test starts the mod through TestHost, looks up a registered handler by id,
 * opens a station GUI for a player holding given stacks, then runs overlayRecipe or
 * transferRecipe. It compares the first container slots as text, where list index i is container
 * slot i.
 */
package com.pellavo.neilotrgtmhcompat;

import static com.pellavo.neilotrgtmhcompat.TestHost.open;
import static com.pellavo.neilotrgtmhcompat.TestHost.recipes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import codechicken.nei.recipe.TemplateRecipeHandler;
import lotr.client.gui.LOTRGuiAlloyForge;
import lotr.client.gui.LOTRGuiBarrel;
import lotr.client.gui.LOTRGuiCraftingTable;
import lotr.client.gui.LOTRGuiHobbitOven;
import lotr.client.gui.LOTRGuiMillstone;
import lotr.common.LOTRMod;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.Before;
import org.junit.Test;

public class LotrRecipeTransferTest {

    @Before
    public void startMod() throws Exception {
        // start clears NEI's registries and registers the handlers again, so each test works on
        // handlers from its own run.
        TestHost.start();
    }

    private static ItemStack stacks(Item item, int size) {
        return new ItemStack(item, size);
    }

    /** "item x count" of each station slot, "-" for an empty one. */
    private static List<String> station(GuiContainer gui, int slots) {
        List<String> contents = new ArrayList<String>();
        for (int i = 0; i < slots; i++) {
            // Reads by container slot index, so the station's own slots come first and the
            // player's inventory follows them.
            ItemStack stack = gui.field_147002_h.func_75139_a(i).func_75211_c();
            // Renders the registry name and size, e.g. "test:planks x1".
            contents.add(stack == null ? "-" : Item.field_150901_e.func_148750_c(stack.func_77973_b()) + " x" + stack.field_77994_a);
        }
        return contents;
    }

    private static List<String> expect(String... contents) {
        List<String> list = new ArrayList<String>();
        for (String content : contents) {
            list.add(content);
        }
        return list;
    }

    @Test
    public void factionRecipeFillsTheGridSlotsByPositionAndPouchFillsTheGridToo() {
        TemplateRecipeHandler sticks = recipes("lotr.hobbit_crafting", new ItemStack(TestHost.STICK));
        GuiContainer gui = open(LOTRGuiCraftingTable.Hobbit::new, stacks(TestHost.PLANKS, 5));
        assertTrue(sticks.hasOverlay(gui, gui.field_147002_h, 0));
        sticks.getOverlayHandler(gui, 0).overlayRecipe(gui, sticks, 0, false);
        // The 2x2 stick recipe has planks at cells (0,0) and (1,1); slot 0 stays empty and the
        // grid runs row-major from slot 1, so they land on slots 1 and 1+3+1 = 5.
        assertEquals(expect("-", "test:planks x1", "-", "-", "-", "test:planks x1", "-", "-", "-", "-"), station(gui, 10));
        // Two of the player's five planks were moved, so container slot 10, the player's first
        // slot, keeps three.
        assertEquals(3, gui.field_147002_h.func_75139_a(10).func_75211_c().field_77994_a);

        TemplateRecipeHandler pouch = recipes("lotr.pouch", new ItemStack(LOTRMod.pouch, 1, 1));
        // The player holds two pouches of damage 0, the inputs of the damage 1 pouch recipe.
        GuiContainer table = open(LOTRGuiCraftingTable.Gondorian::new, new ItemStack(LOTRMod.pouch, 2, 0));
        assertTrue(pouch.hasOverlay(table, table.field_147002_h, 0));
        pouch.getOverlayHandler(table, 0).overlayRecipe(table, pouch, 0, false);
        // The two pouches take the first two grid cells, slots 1 and 2.
        assertEquals(expect("-", "lotr:pouch x1", "lotr:pouch x1", "-"), station(table, 4));
        // The pouch handler offers no overlay for a millstone GUI.
        assertNull(pouch.getOverlayHandler(open(LOTRGuiMillstone::new), 0));
    }

    @Test
    public void ovenRecipeGoesToALaneThatFits() {
        TemplateRecipeHandler oven = recipes("lotr.hobbitOven", new ItemStack(TestHost.COOKED_BEEF));
        GuiContainer gui = open(LOTRGuiHobbitOven::new, stacks(TestHost.BEEF, 10));
        // Oven slot 0 is pre-filled with iron ore, so that lane cannot take beef.
        gui.field_147002_h.func_75139_a(0).func_75215_d(TestHost.IRON_ORE.func_77946_l());
        oven.getOverlayHandler(gui, 0).overlayRecipe(gui, oven, 0, false);
        // The beef goes to the next free lane, slot 1, and the iron ore is left in place.
        assertEquals(expect("minecraft:iron_ore x1", "test:beef x1", "-"), station(gui, 3));
    }

    @Test
    public void forgeAlloyGoesToOneLaneAndAMultiplierSpreadsItEvenly() {
        TemplateRecipeHandler uruk = recipes("lotr.orcForge", new ItemStack(LOTRMod.urukSteel));
        // The player holds eight iron ingots and eight coal, enough for several uruk steel sets.
        GuiContainer gui = open(LOTRGuiAlloyForge::new, stacks(TestHost.IRON.func_77973_b(), 8), stacks(TestHost.COAL.func_77973_b(), 8));
        uruk.getOverlayHandler(gui, 0).overlayRecipe(gui, uruk, 0, false);
        // Coal, drawn at the upper position 53,21, goes to slot 0 and iron, at 53,39, goes to slot
        // 4, each in the first of four lanes.
        assertEquals(expect("minecraft:coal x1", "-", "-", "-", "minecraft:iron_ingot x1", "-", "-", "-"), station(gui, 8));

        // transferRecipe reports the five sets it moved.
        assertEquals(5, uruk.getOverlayHandler(gui, 0).transferRecipe(gui, uruk, 0, 5));
        // Five new sets plus the one already placed make six of each, spread over four lanes as 2,
        // 2, 1, 1; slots 8 to 12 stay empty.
        assertEquals(expect("minecraft:coal x2", "minecraft:coal x2", "minecraft:coal x1", "minecraft:coal x1",
            "minecraft:iron_ingot x2", "minecraft:iron_ingot x2", "minecraft:iron_ingot x1", "minecraft:iron_ingot x1",
            "-", "-", "-", "-", "-"), station(gui, 13));
    }

    @Test
    public void millstoneAndBarrelFillTheirFixedSlotsAndLeaveTheWaterSlotsEmpty() {
        TemplateRecipeHandler millstone = recipes("lotr.millstone", new ItemStack(TestHost.FLINT));
        GuiContainer mill = open(LOTRGuiMillstone::new, stacks(TestHost.GRAVEL, 3));
        millstone.getOverlayHandler(mill, 0).overlayRecipe(mill, millstone, 0, false);
        // One gravel goes to the millstone's input slot 0 and slot 1 stays empty.
        assertEquals(expect("test:gravel x1", "-"), station(mill, 2));

        TemplateRecipeHandler barrel = recipes("lotr.barrel", new ItemStack(TestHost.MUG_ALE));
        GuiContainer gui = open(LOTRGuiBarrel::new, stacks(TestHost.WHEAT, 10), stacks(TestHost.BARLEY, 10));
        // With the shift flag true, three sets are moved, using 9 of the player's 10 wheat and 9
        // of 10 barley, three per slot.
        barrel.getOverlayHandler(gui, 0).overlayRecipe(gui, barrel, 0, true);
        assertEquals(expect("test:wheat x3", "test:wheat x3", "test:wheat x3", "test:barley x3", "test:barley x3",
            "test:barley x3", "-", "-", "-", "-"), station(gui, 10));
        // The barrel handler reports no overlay for a millstone GUI.
        assertFalse(barrel.hasOverlay(mill, mill.field_147002_h, 0));
    }
}
