/*
 * Builds a shared test world once, in the static initializer, and lets tests start the mod against
 * it repeatedly. The initializer registers items under "test:" names, ore dictionary entries,
 * furnace smelts, LOTR recipe lists (including three malformed Angmar entries), NEI's item list
 * and a furnace fuel; these are static, so every test in the JVM sees the same content. start
 * resets NEI's registries, writes a fresh config directory and runs preInit then init. recipes,
 * usages, open and items then query the registered handlers and render the results as text for
 * assertions.
 */
package com.pellavo.neilotrgtmhcompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Function;

import codechicken.nei.ItemList;
import codechicken.nei.api.API;
import codechicken.nei.recipe.FurnaceRecipeHandler;
import codechicken.nei.recipe.GuiRecipeTab;
import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;
import codechicken.nei.recipe.TemplateRecipeHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import lotr.common.LOTRMod;
import lotr.common.item.LOTRItemMug;
import lotr.common.recipe.LOTRBrewingRecipes;
import lotr.common.recipe.LOTREntJarRecipes;
import lotr.common.recipe.LOTRMillstoneRecipes;
import lotr.common.recipe.LOTRRecipes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.item.crafting.ShapelessRecipes;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import org.apache.logging.log4j.simple.SimpleLogger;

/** The host for the tests: LOTR's, Forge's and NEI's content, registered once, and FML's start of the mod. */
final class TestHost {
    /**
     * Each item is registered under its name, which is what the tests' expected strings show, e.g.
     * "test:beef".
     */
    static final Item BEEF = item("test:beef", new ItemFood(3, 0.3F, true));
    static final Item COOKED_BEEF = item("test:cooked_beef", new ItemFood(8, 0.8F, true));
    static final Item WHEAT = item("test:wheat", new Item());
    static final Item BARLEY = item("test:barley", new Item());
    static final Item BREAD = item("test:bread", new ItemFood(5, 0.6F, false));
    static final Item PLANKS = item("test:planks", new Item());
    static final Item STICK = item("test:stick", new Item());
    static final Item GRAVEL = item("test:gravel", new Item());
    static final Item FLINT = item("test:flint", new Item());
    static final Item COPPER = item("test:copper", new Item());
    static final Item OTHER_COPPER = item("test:other_copper", new Item());
    static final Item TIN = item("test:tin", new Item());
    static final Item PLANT = item("test:fangorn_plant", new Item());
    /**
     * Both drinks are LOTR mugs, built with different constructor flags.
     */
    static final Item ENT_DRAUGHT = item("test:ent_draught", new LOTRItemMug(true, false));
    static final Item MUG_ALE = item("test:mug_ale", new LOTRItemMug(true, true));
    static final ItemStack IRON_ORE = new ItemStack(Blocks.field_150366_p);
    static final ItemStack IRON = new ItemStack(Items.field_151042_j);
    static final ItemStack COAL = new ItemStack(Items.field_151044_h);
    /**
     * This is the number of categories the default config registers, matching the twelve ids the
     * tests expect.
     */
    static final int CATEGORIES_WITH_RECIPES = 12;

    /**
     * Counts start calls so each run writes a new directory and never reads a config left by an
     * earlier start.
     */
    private static int runs;

    static {
        OreDictionary.registerOre("ingotIron", IRON);
        OreDictionary.registerOre("oreIron", IRON_ORE);
        OreDictionary.registerOre("ingotCopper", new ItemStack(COPPER));
        OreDictionary.registerOre("ingotCopper", new ItemStack(OTHER_COPPER));
        // COPPER is registered a second time, which the tests expect to surface as a repeated
        // alternative.
        OreDictionary.registerOre("ingotCopper", new ItemStack(COPPER));
        OreDictionary.registerOre("ingotTin", new ItemStack(TIN));
        OreDictionary.registerOre("itemGrain", new ItemStack(WHEAT));
        OreDictionary.registerOre("itemGrain", new ItemStack(BARLEY));
        FurnaceRecipes.func_77602_a().func_151394_a(new ItemStack(BEEF), new ItemStack(COOKED_BEEF), 0.35F);
        // A furnace smelt whose output is not food, used to show the oven leaves it out.
        FurnaceRecipes.func_77602_a().func_151394_a(IRON_ORE, IRON, 0.7F);

        // A 2x2 shaped recipe with planks at cells 0 and 3, its diagonal.
        LOTRRecipes.hobbitRecipes.add(new ShapedRecipes(2, 2,
            new ItemStack[] {new ItemStack(PLANKS), null, null, new ItemStack(PLANKS)}, new ItemStack(STICK, 4)));
        LOTRRecipes.hobbitRecipes.add(new ShapedOreRecipe(new ItemStack(LOTRMod.gildedIron), "C", "S", 'C', "ingotCopper",
            'S', new ItemStack(STICK)));
        LOTRRecipes.hobbitRecipes.add(new ShapelessOreRecipe(new ItemStack(BREAD), new ItemStack(STICK), "itemGrain"));
        LOTRRecipes.hobbitRecipes.add(new ShapelessRecipes(new ItemStack(FLINT),
            Arrays.asList(new ItemStack(GRAVEL), new ItemStack(GRAVEL))));
        // The first three Angmar entries have a null output, no ingredients, and are not a recipe
        // at all; they match the three logged skip reasons.
        LOTRRecipes.angmarRecipes.add(new ShapedRecipes(1, 1, new ItemStack[] {new ItemStack(PLANKS)}, null));
        LOTRRecipes.angmarRecipes.add(new ShapelessOreRecipe(new ItemStack(BREAD)));
        LOTRRecipes.angmarRecipes.add("not a recipe");
        LOTRRecipes.angmarRecipes.add(new ShapedRecipes(1, 1, new ItemStack[] {new ItemStack(GRAVEL)}, new ItemStack(FLINT)));
        LOTRBrewingRecipes.recipes.add(new ShapelessOreRecipe(new ItemStack(MUG_ALE, 16), new ItemStack(WHEAT),
            new ItemStack(WHEAT), new ItemStack(WHEAT), new ItemStack(BARLEY), new ItemStack(BARLEY), new ItemStack(BARLEY)));
        LOTREntJarRecipes.recipes.put(new ItemStack(PLANT), new ItemStack(ENT_DRAUGHT));
        LOTRMillstoneRecipes.recipeList.put(new ItemStack(GRAVEL), new LOTRMillstoneRecipes.MillstoneResult(new ItemStack(FLINT)));

        // Fills NEI's item list with stacks the handlers can scan.
        for (Item item : new Item[] {BEEF, COOKED_BEEF, WHEAT, Items.field_151044_h, Item.func_150898_a(Blocks.field_150366_p),
            Item.func_150898_a(LOTRMod.oreMorgulIron), Item.func_150898_a(LOTRMod.oreMithril)}) {
            ItemList.items.add(new ItemStack(item));
        }
        // Coal is made a furnace fuel so the oven can show a fuel usage.
        FurnaceRecipeHandler.afuels.add(new FurnaceRecipeHandler.FuelPair(COAL));
    }

    private TestHost() {
    }

    private static Item item(String name, Item item) {
        Item.field_150901_e.func_148756_a(0, name, item);
        return item;
    }

    /** Starts the mod as FML does, with "category.key=value" settings in its config file; answers what it logged. */
    static String start(String... settings) throws Exception {
        // Clears every registry the mod writes to, so the assertions see this run only.
        API.recipeHandlers.clear();
        API.usageHandlers.clear();
        API.catalysts.clear();
        GuiRecipeTab.handlerMap.clear();
        GuiRecipeTab.handlerAdderFromIMC.clear();
        // Relative to the working directory; mkdirs is a no-op if the directory already exists.
        File configDirectory = new File("target/test-run/" + runs++);
        configDirectory.mkdirs();
        StringBuilder config = new StringBuilder();
        for (String setting : settings) {
            // Splits at the first dot only: "handlers.hobbitOven=false" becomes the block
            // "handlers {\n    B:hobbitOven=false\n}\n". Each setting gets its own block, even
            // when two share a category.
            String[] parts = setting.split("\\.", 2);
            config.append(parts[0]).append(" {\n    B:").append(parts[1]).append("\n}\n");
        }
        // The file is written even with no settings, as an empty file, so the mod starts from its
        // defaults.
        Files.write(new File(configDirectory, NeiLotrGtnhCompat.MODID + ".cfg").toPath(),
            config.toString().getBytes(StandardCharsets.UTF_8));

        FMLPreInitializationEvent event = new FMLPreInitializationEvent(configDirectory, NeiLotrGtnhCompat.MODID);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        ((SimpleLogger) event.getModLog()).setStream(new PrintStream(log, true, "UTF-8"));
        NeiLotrGtnhCompat mod = new NeiLotrGtnhCompat();
        mod.preInit(event);
        // preInit must run before init, as FML calls them, so the config is loaded before handlers
        // register.
        mod.init(new FMLInitializationEvent());
        return log.toString("UTF-8");
    }

    /** R on the stack, as NEI asks the registered handler with this id; null when no such handler is registered. */
    static TemplateRecipeHandler recipes(String handlerId, ItemStack stack) {
        for (ICraftingHandler handler : API.recipeHandlers) {
            if (handlerId.equals(handler.getHandlerId())) {
                // "item" asks for recipes producing the stack; only the first handler with a
                // matching id is asked.
                return (TemplateRecipeHandler) handler.getRecipeHandler("item", stack);
            }
        }
        return null;
    }

    /** U on the stack, as NEI asks the registered handler with this id. */
    static TemplateRecipeHandler usages(String handlerId, ItemStack stack) {
        for (IUsageHandler handler : API.usageHandlers) {
            if (handlerId.equals(handler.getHandlerId())) {
                return (TemplateRecipeHandler) handler.getUsageHandler("item", stack);
            }
        }
        return null;
    }

    /** Opens a LOTR station GUI for a player holding the stacks in the first inventory slots. */
    static GuiContainer open(Function<InventoryPlayer, GuiContainer> station, ItemStack... playerStacks) {
        // Each call builds a new Minecraft, so the player inventory starts from whatever that
        // constructor sets up.
        Minecraft minecraft = new Minecraft();
        InventoryPlayer inventory = minecraft.field_71439_g.field_71071_by;
        // Copies the stacks into main inventory slots 0 onward without copying them.
        System.arraycopy(playerStacks, 0, inventory.field_70462_a, 0, playerStacks.length);
        GuiContainer gui = station.apply(inventory);
        // The GUI is given the Minecraft instance the player came from.
        gui.field_146297_k = minecraft;
        return gui;
    }

    static String items(TemplateRecipeHandler handler, int recipe) {
        StringBuilder text = new StringBuilder();
        for (codechicken.nei.PositionedStack stack : handler.getIngredientStacks(recipe)) {
            // Each ingredient appears as the stack's text then its position, e.g. "1xtest:planks@0
            // at 30,17; ".
            text.append(stack.item).append(" at ").append(stack.relx).append(',').append(stack.rely).append("; ");
        }
        // The result's position is left out; tests that need it read it separately.
        return text.append("-> ").append(handler.getResultStack(recipe).item).toString();
    }
}
