/*
 * Drives the whole mod through TestHost.start, then inspects NEI's static registries and the
 * handlers they hold. The tests cover which categories register and in what order, how config
 * switches change that, and what each category shows for the content TestHost registers:
 * positions, counts, ore alternatives, catalysts, tab info, textures, tooltips and the skipping of
 * malformed recipes. start clears the registries first, so each test begins with its own start
 * call. Tests that change global state (the effective side, NEI's item list, LOTRMod.entJar)
 * restore it in a finally block so later tests see the usual host.
 */
package com.pellavo.neilotrgtmhcompat;

import static com.pellavo.neilotrgtmhcompat.TestHost.items;
import static com.pellavo.neilotrgtmhcompat.TestHost.recipes;
import static com.pellavo.neilotrgtmhcompat.TestHost.start;
import static com.pellavo.neilotrgtmhcompat.TestHost.usages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.ItemList;
import codechicken.nei.NEIClientConfig;
import codechicken.nei.api.API;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.GuiRecipeTab;
import codechicken.nei.recipe.HandlerInfo;
import codechicken.nei.recipe.TemplateRecipeHandler;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;
import lotr.client.gui.LOTRGuiBarrel;
import lotr.client.gui.LOTRGuiCraftingTable;
import lotr.common.LOTRMod;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.Test;

public class NeiLotrGtnhCompatTest {

    /**
     * The order matters because the lists are compared with assertEquals against both recipe and
     * usage handlers; the twelve ids match TestHost.CATEGORIES_WITH_RECIPES.
     */
    private static final List<String> REGISTERED = Arrays.asList("lotr.angmar_crafting", "lotr.hobbit_crafting",
        "lotr.hobbitOven", "lotr.kebab", "lotr.entJar", "lotr.millstone", "lotr.barrel", "lotr.pouch",
        "lotr.alloyForge", "lotr.orcForge", "lotr.dwarvenForge", "lotr.elvenForge");

    private static ItemStack stack(Item item, int damage) {
        return new ItemStack(item, 1, damage);
    }

    private static ItemStack stack(Block block) {
        return new ItemStack(block);
    }

    /**
     * Every registered handler is expected to be a TemplateRecipeHandler; any other type fails the
     * cast.
     */
    private static List<String> ids(List<?> handlers) {
        List<String> ids = new ArrayList<String>();
        for (Object handler : handlers) {
            ids.add(((TemplateRecipeHandler) handler).getHandlerId());
        }
        return ids;
    }

    @Test
    public void clientRegistersEachEnabledCategoryWithRecipesAndLogsTheCount() throws Exception {
        String log = start();
        assertTrue(log, log.contains("INFO neilotr_gtnh_compat Registered " + TestHost.CATEGORIES_WITH_RECIPES + " NEI LOTR"));
        assertEquals(REGISTERED, ids(API.recipeHandlers));
        assertEquals(REGISTERED, ids(API.usageHandlers));
        assertEquals(new HashSet<String>(REGISTERED), API.catalysts.keySet());
        // The Dale table GUI gets overlay handlers for its own crafting id and for pouches,
        // although lotr.dale_crafting is not among the registered recipe handlers.
        assertTrue(API.overlayHandlers.get(LOTRGuiCraftingTable.Dale.class).keySet().containsAll(
            Arrays.asList("lotr.dale_crafting", "lotr.pouch")));
        assertTrue(API.overlayHandlers.get(LOTRGuiBarrel.class).containsKey("lotr.barrel"));

        // Turning the hobbit oven off drops the count by one, and three displays that have no
        // handler yet are turned on.
        log = start("handlers.hobbitOven=false", "handlers.traders=true", "handlers.hiringCosts=true", "handlers.lotrAnvil=true");
        assertTrue(log, log.contains("Registered " + (TestHost.CATEGORIES_WITH_RECIPES - 1) + " NEI LOTR"));
        assertNull(recipes("lotr.hobbitOven", new ItemStack(TestHost.COOKED_BEEF)));
        for (String display : new String[] {"trader", "hiring-cost", "anvil"}) {
            String warning = "WARN neilotr_gtnh_compat LOTR " + display + " NEI display is configured on but not implemented yet";
            // Equal first and last positions mean the warning appears at most once; both are -1
            // when it is absent, so the next line also requires it to be present.
            assertEquals(log, log.indexOf(warning), log.lastIndexOf(warning));
            assertTrue(log, log.contains(warning));
        }
    }

    @Test
    public void serverSideRegistersNothing() throws Exception {
        // The finally block puts the side back to client so later tests still register handlers.
        FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
        try {
            start();
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(Side.CLIENT);
        }
        assertTrue(API.recipeHandlers.isEmpty() && API.usageHandlers.isEmpty() && GuiRecipeTab.handlerMap.isEmpty());
    }

    @Test
    public void factionTableShowsShapedOreAndShapelessRecipesOnTheGrid() throws Exception {
        start();
        TemplateRecipeHandler sticks = recipes("lotr.hobbit_crafting", stack(TestHost.STICK, 0));
        assertEquals(1, sticks.numRecipes());
        // Grid cells are 18 pixels apart from 30,17, so cells (0,0) and (1,1) sit at 30,17 and
        // 48,35; the result of four sticks sits at 124,35.
        assertEquals("1xtest:planks@0 at 30,17; 1xtest:planks@0 at 48,35; -> 4xtest:stick@0 at 124,35",
            items(sticks, 0) + " at " + sticks.getResultStack(0).relx + "," + sticks.getResultStack(0).rely);

        TemplateRecipeHandler gilded = recipes("lotr.hobbit_crafting", stack(LOTRMod.gildedIron, 0));
        assertEquals("1xtest:copper@0 at 30,17; 1xtest:stick@0 at 30,35; -> 1xlotr:gildedIron@0", items(gilded, 0));
        // ingotCopper has three dictionary entries, COPPER twice and OTHER_COPPER, and all three
        // are kept as alternatives, including the repeat.
        assertEquals(3, gilded.getIngredientStacks(0).get(0).items.length);

        TemplateRecipeHandler bread = recipes("lotr.hobbit_crafting", stack(TestHost.BREAD, 0));
        // Shapeless inputs fill the grid row by row, so the stick takes 30,17 and the grain 48,17.
        assertEquals("1xtest:stick@0 at 30,17; 1xtest:wheat@0 at 48,17; -> 1xtest:bread@0", items(bread, 0));
        // The itemGrain ingredient cycles through wheat and barley.
        assertEquals(2, bread.getIngredientStacks(0).get(1).items.length);
        assertEquals("1xtest:gravel@0 at 30,17; 1xtest:gravel@0 at 48,17; -> 1xtest:flint@0",
            items(recipes("lotr.hobbit_crafting", stack(TestHost.FLINT, 0)), 0));

        // Barley appears only through itemGrain in the bread recipe, so it has one usage.
        assertEquals(1, usages("lotr.hobbit_crafting", stack(TestHost.BARLEY, 0)).numRecipes());
        // Asking for usages of the hobbit table block lists all four hobbit recipes.
        assertEquals(4, usages("lotr.hobbit_crafting", stack(LOTRMod.hobbitTable)).numRecipes());
    }

    @Test
    public void hobbitOvenShowsFoodSmeltingAndFuelUsage() throws Exception {
        start();
        TemplateRecipeHandler oven = recipes("lotr.hobbitOven", stack(TestHost.COOKED_BEEF, 0));
        assertEquals("1xtest:beef@0 at 8,21; -> 1xtest:cooked_beef@0", items(oven, 0));
        // The iron ore to iron ingot furnace smelt is not shown by the oven, which lists the food
        // smelt only.
        assertEquals(0, recipes("lotr.hobbitOven", TestHost.IRON).numRecipes());
        // Coal is a furnace fuel in TestHost and shows as one oven usage.
        assertEquals(1, usages("lotr.hobbitOven", TestHost.COAL).numRecipes());
        // The first extra stack drawn by the oven is the fuel.
        assertEquals(TestHost.COAL.func_77973_b(), oven.getOtherStacks(0).get(0).item.func_77973_b());
    }

    @Test
    public void kebabStandTurnsRawMeatIntoKebabsWithBothStandsAsCatalysts() throws Exception {
        start();
        assertEquals("1xtest:beef@0 at 31,24; -> 1xlotr:kebab@0", items(recipes("lotr.kebab", stack(LOTRMod.kebab, 0)), 0));
        assertEquals(1, recipes("lotr.kebab", stack(LOTRMod.kebab, 0)).numRecipes());
        // Both kebab stand blocks are catalysts, the plain stand first.
        assertEquals(Arrays.asList(Item.func_150898_a(LOTRMod.kebabStand), Item.func_150898_a(LOTRMod.kebabStandSand)),
            Arrays.asList(API.catalysts.get("lotr.kebab").get(0).func_77973_b(), API.catalysts.get("lotr.kebab").get(1).func_77973_b()));

        // NEI's item list is emptied during this start and refilled after it.
        List<ItemStack> neiItems = new ArrayList<ItemStack>(ItemList.items);
        ItemList.items.clear();
        try {
            start();
        } finally {
            ItemList.items.addAll(neiItems);
        }
        // Even with the item list empty, the kebab recipe is still found, exactly once.
        assertEquals("furnace list", 1, recipes("lotr.kebab", stack(LOTRMod.kebab, 0)).numRecipes());
    }

    @Test
    public void entJarAndMillstoneShowTheirMaps() throws Exception {
        start();
        assertEquals("1xtest:fangorn_plant@0 at 31,24; -> 1xtest:ent_draught@0",
            items(recipes("lotr.entJar", stack(TestHost.ENT_DRAUGHT, 0)), 0));
        assertEquals("1xtest:gravel@0 at 84,25; -> 1xtest:flint@0", items(recipes("lotr.millstone", stack(TestHost.FLINT, 0)), 0));
        assertEquals(1, usages("lotr.millstone", stack(TestHost.GRAVEL, 0)).numRecipes());
    }

    @Test
    public void barrelFindsTheBrewForAMugOfAnyStrength() throws Exception {
        start();
        // Damages 203 and 105 are other strengths of the same mug, and both lookups still find the
        // single brew whose output is MUG_ALE.
        assertEquals(1, recipes("lotr.barrel", stack(TestHost.MUG_ALE, 203)).numRecipes());
        assertEquals(1, usages("lotr.barrel", stack(TestHost.MUG_ALE, 105)).numRecipes());
        // The brew has six shapeless ingredients, three wheat and three barley.
        assertEquals(6, recipes("lotr.barrel", stack(TestHost.MUG_ALE, 0)).getIngredientStacks(0).size());
        // The ent draught is also a mug but has no brewing recipe.
        assertEquals(0, recipes("lotr.barrel", stack(TestHost.ENT_DRAUGHT, 0)).numRecipes());
    }

    @Test
    public void pouchUpgradesCombineBySize() throws Exception {
        start();
        // Pouch damage is its size: two damage 0 pouches make one damage 1 pouch.
        assertEquals("1xlotr:pouch@0 at 30,17; 1xlotr:pouch@0 at 48,17; -> 1xlotr:pouch@1",
            items(recipes("lotr.pouch", stack(LOTRMod.pouch, 1)), 0));
        TemplateRecipeHandler large = recipes("lotr.pouch", stack(LOTRMod.pouch, 2));
        assertEquals(2, large.numRecipes());
        assertEquals(3, large.getIngredientStacks(0).size());
        // The damage 0 pouch is used in three pouch recipes.
        assertEquals(3, usages("lotr.pouch", stack(LOTRMod.pouch, 0)).numRecipes());
    }

    @Test
    public void forgesShowBronzeFromEachCopperTinPairAndTheirOwnAlloysOnce() throws Exception {
        start();
        // ingotCopper holds COPPER twice and OTHER_COPPER once, yet every forge shows exactly two
        // bronze recipes, so the repeated entry adds none; recipe index 1 is the OTHER_COPPER
        // pair.
        for (String forge : new String[] {"lotr.alloyForge", "lotr.orcForge", "lotr.dwarvenForge", "lotr.elvenForge"}) {
            TemplateRecipeHandler bronze = recipes(forge, stack(LOTRMod.bronze, 0));
            assertEquals(forge, 2, bronze.numRecipes());
            assertEquals("1xtest:other_copper@0 at 53,39; 1xtest:tin@0 at 53,21; -> 2xlotr:bronze@0", items(bronze, 1));
        }
        // Uruk steel's iron sits at the lower position 53,39 and its coal at the upper 53,21.
        assertEquals("1xminecraft:iron_ingot@0 at 53,39; 1xminecraft:coal@0 at 53,21; -> 1xlotr:urukSteel@0",
            items(recipes("lotr.orcForge", stack(LOTRMod.urukSteel, 0)), 0));
        // Uruk steel has two recipes in the orc forge while orc steel has one; elf steel has two
        // in the elven forge and none in the plain alloy forge.
        assertEquals(2, recipes("lotr.orcForge", stack(LOTRMod.urukSteel, 0)).numRecipes());
        assertEquals(1, recipes("lotr.orcForge", stack(LOTRMod.orcSteel, 0)).numRecipes());
        // Mithril comes from its ore alone, with one ingredient.
        assertEquals("1xlotr:oreMithril@0 at 53,39; -> 1xlotr:mithril@0", items(recipes("lotr.dwarvenForge", stack(LOTRMod.mithril, 0)), 0));
        assertEquals(2, recipes("lotr.elvenForge", stack(LOTRMod.elfSteel, 0)).numRecipes());
        assertEquals(0, recipes("lotr.alloyForge", stack(LOTRMod.elfSteel, 0)).numRecipes());
    }

    @Test
    public void tabInfoAndCatalystsComeFromTheStationAndFallBackToTheCraftingTable() throws Exception {
        Block entJar = LOTRMod.entJar;
        // Setting entJar to null during start makes the ent jar category fall back to the vanilla
        // crafting table as its tab icon.
        LOTRMod.entJar = null;
        try {
            start();
        } finally {
            LOTRMod.entJar = entJar;
        }
        HandlerInfo oven = GuiRecipeTab.handlerMap.get("lotr.hobbitOven");
        // The same HandlerInfo instance is registered both in the tab map and in the IMC adder
        // map.
        assertSame(oven, GuiRecipeTab.handlerAdderFromIMC.get("lotr.hobbitOven"));
        // The oven tab is 128 high, 166 wide and holds three recipes per page.
        assertEquals(Arrays.asList(128, 166, 3), Arrays.asList(oven.getHeight(), oven.getWidth(), oven.getMaxRecipesPerPage()));
        assertEquals(Item.func_150898_a(LOTRMod.hobbitOven), oven.getItemStack().func_77973_b());
        assertEquals(Item.func_150898_a(LOTRMod.hobbitOven), API.catalysts.get("lotr.hobbitOven").get(0).func_77973_b());
        HandlerInfo forge = GuiRecipeTab.handlerMap.get("lotr.orcForge");
        // Forge tabs are 146 high and hold one recipe per page.
        assertEquals(Arrays.asList(146, 1), Arrays.asList(forge.getHeight(), forge.getMaxRecipesPerPage()));
        // Crafting tabs are 83 high, and their catalyst is the station's own table.
        assertEquals(83, GuiRecipeTab.handlerMap.get("lotr.hobbit_crafting").getHeight());
        assertEquals(Item.func_150898_a(LOTRMod.hobbitTable), API.catalysts.get("lotr.hobbit_crafting").get(0).func_77973_b());
        Item craftingTable = Item.func_150898_a(Blocks.field_150462_ai);
        assertEquals(craftingTable, GuiRecipeTab.handlerMap.get("lotr.entJar").getItemStack().func_77973_b());
    }

    @Test
    public void layoutsDrawTheirShippedTextureAndTheInfoIconTooltip() throws Exception {
        start();
        TemplateRecipeHandler kebab = recipes("lotr.kebab", stack(LOTRMod.kebab, 0));
        kebab.drawBackground(0);
        // The GuiDraw used here records the last bound texture, which lets the test read it back.
        String texture = GuiDraw.boundTexture;
        assertEquals("gtnhneilotr:textures/gui/nei/kebab_stand.png", texture);
        // "gtnhneilotr:textures/gui/nei/kebab_stand.png" maps to
        // /assets/gtnhneilotr/textures/gui/nei/kebab_stand.png, which must be on the classpath.
        assertNotNull(getClass().getResource("/assets/" + texture.replace(':', '/')));
        GuiDraw.drawnStrings.clear();
        kebab.drawForeground(0);
        // The foreground draws only the "i" info icon.
        assertEquals(Arrays.asList("i"), GuiDraw.drawnStrings);

        GuiRecipe<TemplateRecipeHandler> gui = new GuiRecipe<TemplateRecipeHandler>(kebab);
        // The window and the NEI maxHeight setting fix where the recipe is laid out, which the
        // mouse positions below depend on.
        gui.field_146294_l = 176;
        gui.field_146295_m = 300;
        NEIClientConfig.intSettings.put("inventory.guirecipe.maxHeight", 200);
        // At x 150 the mouse is over the info icon and gets its tooltip; at x 100 on the same row
        // it gets none.
        GuiDraw.mousePosition.setLocation(150, 50 + 8);
        List<String> tooltip = kebab.handleTooltip(gui, new ArrayList<String>(), 0);
        assertEquals("Kebab Stands accept raw meat foods that have furnace cooking results.", tooltip.get(0));
        GuiDraw.mousePosition.setLocation(100, 50 + 8);
        assertTrue(kebab.handleTooltip(gui, new ArrayList<String>(), 0).isEmpty());

        TemplateRecipeHandler oven = recipes("lotr.hobbitOven", stack(TestHost.COOKED_BEEF, 0));
        oven.drawBackground(0);
        // The oven reuses LOTR's own oven texture instead of a shipped one.
        assertEquals("lotr:gui/oven.png", GuiDraw.boundTexture);
        // Pages hold three oven recipes, two kebab recipes and one barrel recipe.
        assertEquals(Arrays.asList(3, 2, 1), Arrays.asList(oven.recipiesPerPage(), kebab.recipiesPerPage(),
            recipes("lotr.barrel", stack(TestHost.MUG_ALE, 0)).recipiesPerPage()));
        // The oven's second recipe starts one tab height (128) below the first.
        assertEquals(new Point(0, 128), new GuiRecipe<TemplateRecipeHandler>(oven).getRecipePosition(1));
    }

    @Test
    public void malformedRecipesAreSkippedAndLoggedWithDebugOnWhileTheRestShow() throws Exception {
        // The Angmar list holds three malformed entries and one valid gravel to flint recipe; with
        // debug logging on, only the valid one shows.
        String log = start("general.enableDebugLogging=true");
        assertEquals("1xtest:gravel@0 at 30,17; -> 1xtest:flint@0", items(usages("lotr.angmar_crafting", stack(LOTRMod.angmarTable)), 0));
        assertEquals(1, usages("lotr.angmar_crafting", stack(LOTRMod.angmarTable)).numRecipes());
        for (String reason : new String[] {"missing output", "missing ingredients", "not an IRecipe"}) {
            // Each skip is logged with the category id, the source list and the reason.
            assertTrue(log, log.contains("Skipping malformed LOTR recipe in lotr.angmar_crafting/angmarRecipes: " + reason));
        }
        // With debug logging at its default, nothing about skipping is logged.
        assertTrue(start().indexOf("Skipping malformed") < 0);
    }
}
