// The host's part of a start, standing in for FML, Forge, LOTR and NEI: it registers a few recipes for each LOTR
// station, loads the @Mod class by name and calls its event handlers as FML does (config under run/config), then,
// for each item named on the command line ("registry:name" or "registry:name@damage"), prints what NEI's R
// (recipes) and U (usages) show: each handler that answers, and each recipe's ingredients and result.
package example;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import codechicken.nei.ItemList;
import codechicken.nei.PositionedStack;
import codechicken.nei.api.API;
import codechicken.nei.recipe.FurnaceRecipeHandler;
import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IRecipeHandler;
import codechicken.nei.recipe.IUsageHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import lotr.common.LOTRMod;
import lotr.common.item.LOTRItemMug;
import lotr.common.recipe.LOTRBrewingRecipes;
import lotr.common.recipe.LOTREntJarRecipes;
import lotr.common.recipe.LOTRMillstoneRecipes;
import lotr.common.recipe.LOTRRecipes;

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

public class HostExample {
    public static void main(String[] args) throws Exception {
        registerContent();
        Class<?> modClass = Class.forName("com.pellavo.neilotrgtmhcompat.NeiLotrGtnhCompat");
        Object mod = modClass.newInstance();
        // Only pre-initialization and initialization reach the mod here. FML also sends
        // construction, post-initialization and load-complete events, and this host fires none of
        // them, so handlers for those events never run.
        fire(mod, new FMLPreInitializationEvent(new File("run/config"), modClass.getAnnotation(Mod.class).modid()));
        fire(mod, new FMLInitializationEvent());
        for (String name : args) {
            String[] parts = name.split("@");
            Object item = Item.field_150901_e.func_82594_a(parts[0]);
            if (!(item instanceof Item)) {
                System.out.println("No item is registered as " + parts[0]);
                continue;
            }
            ItemStack stack = new ItemStack((Item) item, 1, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            System.out.println("R " + name);
            for (ICraftingHandler handler : API.recipeHandlers) {
                print(handler.getRecipeHandler("item", stack));
            }
            System.out.println("U " + name);
            for (IUsageHandler handler : API.usageHandlers) {
                print(handler.getUsageHandler("item", stack));
            }
        }
    }

    /** FML calls each @Mod.EventHandler method that takes the event. */
    private static void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }

    private static void print(IRecipeHandler handler) {
        if (handler.numRecipes() == 0) {
            return;
        }
        System.out.println("  " + handler.getRecipeName() + " [" + handler.getHandlerId() + "]: " + handler.numRecipes() + " recipe(s)");
        for (int recipe = 0; recipe < handler.numRecipes(); recipe++) {
            StringBuilder line = new StringBuilder("    ");
            for (PositionedStack ingredient : handler.getIngredientStacks(recipe)) {
                line.append(describe(ingredient)).append("  ");
            }
            System.out.println(line.append("-> ").append(describe(handler.getResultStack(recipe))));
        }
    }

    private static String describe(PositionedStack stack) {
        StringBuilder text = new StringBuilder();
        for (ItemStack permutation : stack.items) {
            text.append(text.length() == 0 ? "" : "|").append(permutation);
        }
        return text.toString();
    }

    /** What LOTR, Forge and the pack register at start-up, a few recipes for each station. */
    private static void registerContent() {
        Item beef = item("minecraft:beef", new ItemFood(3, 0.3F, true));
        Item cookedBeef = item("minecraft:cooked_beef", new ItemFood(8, 0.8F, true));
        Item wheat = item("minecraft:wheat", new Item());
        Item bread = item("minecraft:bread", new ItemFood(5, 0.6F, false));
        Item planks = item("minecraft:planks", new Item());
        Item stick = item("minecraft:stick", new Item());
        Item gravel = item("minecraft:gravel", new Item());
        Item flint = item("minecraft:flint", new Item());
        Item copperIngot = item("example:copper_ingot", new Item());
        Item tinIngot = item("example:tin_ingot", new Item());
        Item copperOre = item("example:copper_ore", new Item());
        Item tinOre = item("example:tin_ore", new Item());
        Item mugAle = item("lotr:mugAle", new LOTRItemMug(true, true));
        Item fangornPlant = item("lotr:fangornPlant", new Item());
        Item entDraught = item("lotr:mugEntDraught", new LOTRItemMug(true, false));
        ItemStack ironOre = new ItemStack(Blocks.field_150366_p);
        ItemStack ironIngot = new ItemStack(Items.field_151042_j);

        OreDictionary.registerOre("ingotIron", ironIngot);
        OreDictionary.registerOre("oreIron", ironOre);
        OreDictionary.registerOre("ingotCopper", new ItemStack(copperIngot));
        OreDictionary.registerOre("ingotTin", new ItemStack(tinIngot));
        OreDictionary.registerOre("oreCopper", new ItemStack(copperOre));
        OreDictionary.registerOre("oreTin", new ItemStack(tinOre));
        OreDictionary.registerOre("ingotBronze", new ItemStack(LOTRMod.bronze));

        FurnaceRecipes.func_77602_a().func_151394_a(new ItemStack(beef), new ItemStack(cookedBeef), 0.35F);
        FurnaceRecipes.func_77602_a().func_151394_a(ironOre, ironIngot, 0.7F);
        FurnaceRecipes.func_77602_a().func_151394_a(new ItemStack(copperOre), new ItemStack(copperIngot), 0.7F);

        LOTRRecipes.hobbitRecipes.add(new ShapedRecipes(1, 2, new ItemStack[] {new ItemStack(planks), new ItemStack(planks)},
            new ItemStack(stick, 4)));
        LOTRRecipes.hobbitRecipes.add(new ShapelessOreRecipe(new ItemStack(bread), new ItemStack(wheat), new ItemStack(wheat)));
        LOTRRecipes.hobbitRecipes.add(new ShapelessRecipes(new ItemStack(flint),
            Arrays.asList(new ItemStack(gravel), new ItemStack(gravel))));
        LOTRRecipes.gondorianRecipes.add(new ShapedOreRecipe(new ItemStack(LOTRMod.gildedIron), "B B", " S ", 'B', "ingotBronze",
            'S', new ItemStack(stick)));
        LOTRBrewingRecipes.recipes.add(new ShapelessOreRecipe(new ItemStack(mugAle, 16), new ItemStack(wheat), new ItemStack(wheat),
            new ItemStack(wheat), new ItemStack(wheat), new ItemStack(wheat), new ItemStack(wheat)));
        LOTREntJarRecipes.recipes.put(new ItemStack(fangornPlant), new ItemStack(entDraught));
        LOTRMillstoneRecipes.recipeList.put(new ItemStack(gravel), new LOTRMillstoneRecipes.MillstoneResult(new ItemStack(flint)));

        for (Item item : new Item[] {beef, cookedBeef, wheat, bread, planks, stick, gravel, flint, copperIngot, tinIngot, copperOre,
            tinOre, Items.field_151044_h, Items.field_151042_j, Item.func_150898_a(Blocks.field_150366_p),
            Item.func_150898_a(LOTRMod.oreMorgulIron), Item.func_150898_a(LOTRMod.oreMithril)}) {
            // NEI fills its item list itself from the registries, but here the list holds only the
            // stacks added in this loop.
            ItemList.items.add(new ItemStack(item));
        }
        // NEI finds fuels itself from each item's furnace burn time, but here coal is added by
        // hand and carries no burn time.
        FurnaceRecipeHandler.afuels.add(new FurnaceRecipeHandler.FuelPair(new ItemStack(Items.field_151044_h)));
    }

    private static Item item(String name, Item item) {
        // Every item goes in with id 0, while in the game each item gets its own numeric id.
        Item.field_150901_e.func_148756_a(0, name, item);
        return item;
    }
}
