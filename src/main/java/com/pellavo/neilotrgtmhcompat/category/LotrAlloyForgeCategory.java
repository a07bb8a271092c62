/*
 * Builds the recipe list for one of four forge categories, chosen by a LotrForgeRecipeSource. It
 * reads LOTRMod static fields and ore dictionary tags through reflection, and it asks a newly
 * constructed forge tile entity what the forge produces. collectAllVisibleRecipes adds bronze
 * alloys for every forge, then the alloys for that forge, then single-input smelting of every item
 * in NEI's item list, and finally drops duplicates by a string key. Each builder catches its own
 * Throwable and warns once per category and recipe name, so a missing field or method drops only
 * that group. The pair helpers build every combination of their two input lists.
 */
package com.pellavo.neilotrgtmhcompat.category;

import com.pellavo.neilotrgtmhcompat.nei.LotrCraftingStationIconResolver;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedIngredient;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public final class LotrAlloyForgeCategory extends AbstractLotrRecipeCategory {
    /**
     * isAvailable checks this class alongside the source's own tile entity class; the category is
     * unavailable if either class is absent.
     */
    private static final String ALLOY_FORGE_BASE_CLASS = "lotr.common.tileentity.LOTRTileEntityAlloyForgeBase";

    /**
     * Picks the category id, names, tile entity class and branch of collectAllVisibleRecipes; it
     * is compared by identity against the enum constants.
     */
    private final LotrForgeRecipeSource source;

    public LotrAlloyForgeCategory(LotrForgeRecipeSource source) {
        super(source.getCategoryId(), source.getFallbackName());
        this.source = source;
    }

    @Override
    public String getDisplayName() {
        // Passes the enum's LOTRMod block field name to lotrBlockName, with the fallback name
        // given to the superclass constructor as the second argument.
        return lotrBlockName(source.getBlockFieldName(), super.getDisplayName());
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && ReflectionSupport.classExists(source.getTileEntityClass())
            && ReflectionSupport.classExists(ALLOY_FORGE_BASE_CLASS);
    }

    @Override
    public ItemStack getIconStack() {
        // The icon is resolved from the same LOTRMod block field name that the display name uses.
        return LotrCraftingStationIconResolver.resolveBlockIcon(getCategoryId(), source.getBlockFieldName());
    }

    @Override
    public List<NormalizedLotrRecipe> collectAllVisibleRecipes() {
        List<NormalizedLotrRecipe> recipes = new ArrayList<NormalizedLotrRecipe>();
        // Bronze is offered in every forge, once for the ingot tags and once for the ore tags;
        // each call adds nothing when either tag is empty.
        addBronzeAlloys(recipes, "ingotCopper", "ingotTin");
        addBronzeAlloys(recipes, "oreCopper", "oreTin");

        // Exactly one branch runs per forge; ALLOY_FORGE gets only gilded iron, while the other
        // forges get steels read from the forge's own result methods.
        if (source == LotrForgeRecipeSource.ALLOY_FORGE) {
            addOrePairToItem(recipes, "gildedIron", "ingotIron", "nuggetGold", 1, "alloyForgeGildedIron");
        } else if (source == LotrForgeRecipeSource.ORC_FORGE) {
            // The uruk steel output is not fixed here: the forge is asked about each iron
            // candidate paired with the single Items.field_151044_h stack, and a result is kept
            // only when its item is LOTRMod.urukSteel.
            addSpecialAlloyFromForge(recipes, "urukSteel", oreCandidates("ingotIron", "oreIron"),
                stackCandidates(new ItemStack(Items.field_151044_h)), "orcForgeUrukSteel");
            addFieldPairToField(recipes, "morgulSteel", "orcSteel", "guldurilCrystal", 1,
                "orcForgeMorgulSteel");
            addFieldPairToField(recipes, "blackUrukSteel", "orcSteel", "nauriteGem", 1,
                "orcForgeBlackUrukSteel");
            addOrcSteelSmelting(recipes);
        } else if (source == LotrForgeRecipeSource.DWARVEN_FORGE) {
            addSpecialAlloyFromForge(recipes, "dwarfSteel", oreCandidates("ingotIron", "oreIron"),
                stackCandidates(new ItemStack(Items.field_151044_h)), "dwarvenForgeDwarfSteel");
            addOrePairToField(recipes, "galvorn", "ingotIron", "quenditeCrystal", 1, "dwarvenForgeGalvorn");
            addBlueDwarfSteel(recipes);
            addSpecialSmeltingFromForge(recipes, "mithril", blockStack("oreMithril"),
                "dwarvenForgeMithril");
        } else if (source == LotrForgeRecipeSource.ELVEN_FORGE) {
            addSpecialAlloyFromForge(recipes, "elfSteel", oreCandidates("ingotIron", "oreIron"),
                stackCandidates(new ItemStack(Items.field_151044_h)), "elvenForgeElfSteel");
            addOrePairToItem(recipes, "ithildin", "ingotSilver", "nuggetMithril", 1,
                "elvenForgeIthildin");
        }

        // Runs last for every source and can repeat recipes already added above, which deduplicate
        // then merges.
        addSafeForgeSmeltingSamples(recipes);
        // Duplicates come from overlapping tags and from forge answers that match a hard-coded
        // pair; for each key the first position is kept but the last recipe added wins.
        return deduplicate(recipes);
    }

    /**
     * Builds copper by tin pairs for LOTRMod.bronze with output count 2; for example 2 copper
     * stacks and 3 tin stacks give 6 recipes, each named bronzeAlloy.
     */
    private void addBronzeAlloys(List<NormalizedLotrRecipe> recipes, String copperName, String tinName) {
        try {
            Class<?> lotrMod = ReflectionSupport.requireClass("lotr.common.LOTRMod");
            Object bronze = lotrMod.getField("bronze").get(null);
            // A null or non-Item field ends the method quietly, with no warning.
            if (!(bronze instanceof Item)) {
                return;
            }
            List<ItemStack> copperStacks = OreDictionary.getOres(copperName);
            List<ItemStack> tinStacks = OreDictionary.getOres(tinName);
            if (copperStacks.isEmpty() || tinStacks.isEmpty()) {
                return;
            }
            for (ItemStack copper : copperStacks) {
                for (ItemStack tin : tinStacks) {
                    NormalizedLotrRecipe recipe = normalizeRecipe(
                        "bronzeAlloy", pair(copper, tin), new ItemStack((Item) bronze, 2));
                    if (recipe != null) {
                        recipes.add(recipe);
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, including a missing LOTRMod class or bronze field, is warned once under
            // the key suffix .bronze; the message detail goes only to debug output.
            CompatLog.warnOnce(getCategoryId() + ".bronze", "Unable to load LOTR alloy forge bronze recipes");
            CompatLog.debug("Detailed alloy bronze failure: " + t.getMessage());
        }
    }

    /**
     * Outputs amount of the LOTRMod item named by outputField for every stack pair of the two ore
     * tags; the String parameter source is only the recipe name and shadows the enum field.
     */
    private void addOrePairToItem(List<NormalizedLotrRecipe> recipes, String outputField, String firstOre,
                                  String secondOre, int amount, String source) {
        try {
            Class<?> lotrMod = ReflectionSupport.requireClass("lotr.common.LOTRMod");
            Object output = lotrMod.getField(outputField).get(null);
            if (!(output instanceof Item)) {
                return;
            }
            addOrePairRecipes(recipes, firstOre, secondOre, new ItemStack((Item) output, amount), source);
        } catch (Throwable t) {
            CompatLog.warnOnce(getCategoryId() + "." + source, "Unable to load LOTR alloy recipe " + source);
            CompatLog.debug("Detailed alloy recipe failure " + source + ": " + t.getMessage());
        }
    }

    /**
     * Like addOrePairToItem, but both inputs are LOTRMod fields that may hold an Item or a Block;
     * all three fields are read before the output check, so a missing input field throws and is
     * logged even when the output field is valid.
     */
    private void addFieldPairToField(List<NormalizedLotrRecipe> recipes, String outputField, String firstField,
                                     String secondField, int amount, String source) {
        try {
            Class<?> lotrMod = ReflectionSupport.requireClass("lotr.common.LOTRMod");
            Object output = lotrMod.getField(outputField).get(null);
            Object first = lotrMod.getField(firstField).get(null);
            Object second = lotrMod.getField(secondField).get(null);
            if (!(output instanceof Item)) {
                return;
            }
            // A field that is neither an Item nor a Block leaves its list empty, and addPairs then
            // adds nothing.
            List<ItemStack> firstStacks = new ArrayList<ItemStack>();
            if (first instanceof Item) {
                firstStacks.add(new ItemStack((Item) first));
            }
            if (first instanceof Block) {
                firstStacks.add(new ItemStack((Block) first));
            }
            List<ItemStack> secondStacks = new ArrayList<ItemStack>();
            if (second instanceof Item) {
                secondStacks.add(new ItemStack((Item) second));
            }
            if (second instanceof Block) {
                secondStacks.add(new ItemStack((Block) second));
            }
            addPairs(recipes, firstStacks, secondStacks, new ItemStack((Item) output, amount), source);
        } catch (Throwable t) {
            CompatLog.warnOnce(getCategoryId() + "." + source, "Unable to load LOTR alloy recipe " + source);
            CompatLog.debug("Detailed alloy recipe failure " + source + ": " + t.getMessage());
        }
    }

    /**
     * Asks the orc forge tile entity to smelt LOTRMod.oreMorgulIron; LOTRMod.orcSteel only gates
     * the recipe, and the recorded output is whatever getSmeltingResult returns, unchecked against
     * it.
     */
    private void addOrcSteelSmelting(List<NormalizedLotrRecipe> recipes) {
        try {
            Class<?> lotrMod = ReflectionSupport.requireClass("lotr.common.LOTRMod");
            Object ore = lotrMod.getField("oreMorgulIron").get(null);
            Object steel = lotrMod.getField("orcSteel").get(null);
            if (!(ore instanceof Block) || !(steel instanceof Item)) {
                return;
            }
            ItemStack input = new ItemStack((Block) ore);
            // A new tile entity is built through its no-argument constructor only to call its
            // result method.
            Object forge = ReflectionSupport.requireClass(source.getTileEntityClass()).newInstance();
            Method getSmeltingResult =
                ReflectionSupport.publicMethod(forge.getClass(), "getSmeltingResult", ItemStack.class);
            Object result = getSmeltingResult.invoke(forge, input);
            if (result instanceof ItemStack) {
                NormalizedLotrRecipe recipe =
                    normalizeRecipe("orcForgeMorgulIron", Collections.singletonList(input), (ItemStack) result);
                if (recipe != null) {
                    recipes.add(recipe);
                }
            }
        } catch (Throwable t) {
            CompatLog.warnOnce(getCategoryId() + ".orcSteel", "Unable to load LOTR Orc Forge orc steel smelting recipe");
            CompatLog.debug("Detailed orc steel smelting failure: " + t.getMessage());
        }
    }

    /**
     * Pairs every ingotIron stack with LOTRMod.rock at damage value 3 to give one
     * LOTRMod.blueDwarfSteel per pair.
     */
    private void addBlueDwarfSteel(List<NormalizedLotrRecipe> recipes) {
        try {
            Class<?> lotrMod = ReflectionSupport.requireClass("lotr.common.LOTRMod");
            Object output = lotrMod.getField("blueDwarfSteel").get(null);
            Object rock = lotrMod.getField("rock").get(null);
            if (!(output instanceof Item) || !(rock instanceof Block)) {
                return;
            }
            List<ItemStack> rockInputs = new ArrayList<ItemStack>();
            // Count 1 and damage value 3 select a single variant of the rock block; no other
            // damage value of it is offered.
            rockInputs.add(new ItemStack((Block) rock, 1, 3));
            addPairs(recipes, OreDictionary.getOres("ingotIron"), rockInputs,
                new ItemStack((Item) output), "dwarvenForgeBlueDwarfSteel");
        } catch (Throwable t) {
            CompatLog.warnOnce(getCategoryId() + ".dwarvenForgeBlueDwarfSteel",
                "Unable to load LOTR blue dwarf steel alloy recipe");
            CompatLog.debug("Detailed blue dwarf steel alloy failure: " + t.getMessage());
        }
    }

    /**
     * Queries the forge's own getAlloySmeltingResult for each first by second candidate and
     * records the pairs for which it returns an ItemStack.
     */
    private void addSpecialAlloyFromForge(List<NormalizedLotrRecipe> recipes, String expectedOutputField,
                                          List<ItemStack> firstCandidates, List<ItemStack> secondCandidates,
                                          String source) {
        try {
            // The String parameter source shadows the enum field, so the tile entity class must be
            // read through this.source.
            Object forge = ReflectionSupport.requireClass(this.source.getTileEntityClass()).newInstance();
            // findMethod is used here rather than publicMethod because it searches declared
            // methods up the superclass chain and makes the one it finds accessible.
            Method method =
                findMethod(forge.getClass(), "getAlloySmeltingResult", ItemStack.class, ItemStack.class);
            // Throws when the LOTRMod field is missing, which aborts the whole group; a field that
            // is not an Item gives null and turns off the output check below.
            Item expectedOutput = itemField(expectedOutputField);

            for (ItemStack first : firstCandidates) {
                for (ItemStack second : secondCandidates) {
                    if (first == null || second == null) {
                        continue;
                    }
                    // The forge receives func_77946_l results of the candidates, while pair below
                    // records the original candidate stacks.
                    Object result = method.invoke(forge, first.func_77946_l(), second.func_77946_l());
                    if (!(result instanceof ItemStack)) {
                        continue;
                    }
                    ItemStack output = (ItemStack) result;
                    // Keeps only results of the expected item, so the forge's answers for other
                    // inputs are not recorded under this recipe name.
                    if (expectedOutput != null && output.func_77973_b() != expectedOutput) {
                        continue;
                    }
                    NormalizedLotrRecipe recipe = normalizeRecipe(source, pair(first, second), output);
                    if (recipe != null) {
                        recipes.add(recipe);
                    }
                }
            }
        } catch (Throwable t) {
            CompatLog.warnOnce(getCategoryId() + "." + source,
                "Unable to load LOTR special forge alloy recipe " + source);
            CompatLog.debug("Detailed special alloy recipe failure " + source + ": " + t.getMessage());
        }
    }

    /**
     * Single-input counterpart of addSpecialAlloyFromForge, using getSmeltingResult with the same
     * expected-item filter.
     */
    private void addSpecialSmeltingFromForge(List<NormalizedLotrRecipe> recipes, String expectedOutputField,
                                             ItemStack input, String source) {
        // blockStack returns null when the LOTRMod block cannot be read, and in that case no forge
        // is constructed.
        if (input == null) {
            return;
        }
        try {
            Object forge = ReflectionSupport.requireClass(this.source.getTileEntityClass()).newInstance();
            Method method = ReflectionSupport.publicMethod(forge.getClass(), "getSmeltingResult",
                ItemStack.class);
            Item expectedOutput = itemField(expectedOutputField);
            Object result = method.invoke(forge, input.func_77946_l());
            if (!(result instanceof ItemStack)) {
                return;
            }
            ItemStack output = (ItemStack) result;
            if (expectedOutput != null && output.func_77973_b() != expectedOutput) {
                return;
            }
            NormalizedLotrRecipe recipe = normalizeRecipe(source, Collections.singletonList(input), output);
            if (recipe != null) {
                recipes.add(recipe);
            }
        } catch (Throwable t) {
            CompatLog.warnOnce(getCategoryId() + "." + source,
                "Unable to load LOTR special forge smelting recipe " + source);
            CompatLog.debug("Detailed special smelting recipe failure " + source + ": " + t.getMessage());
        }
    }

    /**
     * The first input comes from an ore tag and the second from a LOTRMod field holding an Item or
     * a Block; an empty tag or an unusable field leaves addPairs nothing to add.
     */
    private void addOrePairToField(List<NormalizedLotrRecipe> recipes, String outputField, String firstOre,
                                   String secondField, int amount, String source) {
        try {
            Class<?> lotrMod = ReflectionSupport.requireClass("lotr.common.LOTRMod");
            Object output = lotrMod.getField(outputField).get(null);
            Object secondInput = lotrMod.getField(secondField).get(null);
            if (!(output instanceof Item)) {
                return;
            }
            List<ItemStack> secondStacks = new ArrayList<ItemStack>();
            if (secondInput instanceof Item) {
                secondStacks.add(new ItemStack((Item) secondInput));
            }
            if (secondInput instanceof Block) {
                secondStacks.add(new ItemStack((Block) secondInput));
            }
            addPairs(recipes, OreDictionary.getOres(firstOre), secondStacks,
                new ItemStack((Item) output, amount), source);
        } catch (Throwable t) {
            CompatLog.warnOnce(getCategoryId() + "." + source, "Unable to load LOTR alloy recipe " + source);
            CompatLog.debug("Detailed alloy recipe failure " + source + ": " + t.getMessage());
        }
    }

    private void addOrePairRecipes(List<NormalizedLotrRecipe> recipes, String firstOre, String secondOre,
                                   ItemStack output, String source) {
        // Pairs the stacks of two ore tags with one shared output stack.
        addPairs(recipes, OreDictionary.getOres(firstOre), OreDictionary.getOres(secondOre), output, source);
    }

    /**
     * Adds one recipe per combination, first list outermost, so n first stacks and m second stacks
     * give up to n times m recipes; a null from normalizeRecipe is dropped.
     */
    private void addPairs(List<NormalizedLotrRecipe> recipes, List<ItemStack> firstStacks,
                          List<ItemStack> secondStacks, ItemStack output, String source) {
        if (firstStacks.isEmpty() || secondStacks.isEmpty()) {
            return;
        }
        for (ItemStack first : firstStacks) {
            for (ItemStack second : secondStacks) {
                NormalizedLotrRecipe recipe = normalizeRecipe(source, pair(first, second), output);
                if (recipe != null) {
                    recipes.add(recipe);
                }
            }
        }
    }

    /**
     * Offers every ItemStack in NEI's item list to the forge's getSmeltingResult and records each
     * input that yields an ItemStack as a forgeSmelting recipe.
     */
    private void addSafeForgeSmeltingSamples(List<NormalizedLotrRecipe> recipes) {
        try {
            Object forge = ReflectionSupport.requireClass(source.getTileEntityClass()).newInstance();
            Method method = ReflectionSupport.publicMethod(forge.getClass(), "getSmeltingResult",
                ItemStack.class);
            for (Object candidate : safeNeiItems()) {
                // Entries that are not ItemStacks are skipped; the remaining stacks go to the
                // forge as they are.
                ItemStack input = candidate instanceof ItemStack ? (ItemStack) candidate : null;
                if (input == null) {
                    continue;
                }
                Object result = method.invoke(forge, input);
                if (result instanceof ItemStack) {
                    NormalizedLotrRecipe recipe = normalizeRecipe("forgeSmelting",
                        Collections.singletonList(input), (ItemStack) result);
                    if (recipe != null) {
                        recipes.add(recipe);
                    }
                }
            }
        } catch (Throwable t) {
            // The try spans the whole loop, so a throw for any one item ends the scan; recipes
            // already added stay in the list.
            CompatLog.warnOnce(getCategoryId() + ".smelting", "Unable to load safe LOTR alloy forge smelting recipes");
            CompatLog.debug("Detailed alloy smelting failure: " + t.getMessage());
        }
    }

    /**
     * Returns an empty iterable when NEI's ItemList class is absent or its items field holds no
     * Iterable; a missing items field throws to the caller.
     */
    private Iterable<?> safeNeiItems() throws Exception {
        if (!ReflectionSupport.classExists("codechicken.nei.ItemList")) {
            return Collections.emptyList();
        }
        Class<?> itemList = ReflectionSupport.requireClass("codechicken.nei.ItemList");
        Object items = itemList.getField("items").get(null);
        return items instanceof Iterable ? (Iterable<?>) items : Collections.emptyList();
    }

    /**
     * Returns a mutable two-element list in first, second order, which is the ingredient order the
     * recipe records.
     */
    private List<ItemStack> pair(ItemStack first, ItemStack second) {
        List<ItemStack> stacks = new ArrayList<ItemStack>(2);
        stacks.add(first);
        stacks.add(second);
        return stacks;
    }

    /**
     * Concatenates both tags into a new list, so appending never alters the lists getOres returns.
     * Items.field_151042_j is appended when either name is ingotIron and Blocks.field_150366_p
     * when either is oreIron, so a stack already listed under a tag can appear twice.
     */
    private List<ItemStack> oreCandidates(String firstName, String secondName) {
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        stacks.addAll(OreDictionary.getOres(firstName));
        stacks.addAll(OreDictionary.getOres(secondName));
        if ("ingotIron".equals(firstName) || "ingotIron".equals(secondName)) {
            stacks.add(new ItemStack(Items.field_151042_j));
        }
        if ("oreIron".equals(firstName) || "oreIron".equals(secondName)) {
            stacks.add(new ItemStack(Blocks.field_150366_p));
        }
        return stacks;
    }

    /**
     * Returns an empty list for a null stack or one whose func_77973_b is null, and the candidate
     * loops then add nothing.
     */
    private List<ItemStack> stackCandidates(ItemStack stack) {
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        if (stack != null && stack.func_77973_b() != null) {
            stacks.add(stack);
        }
        return stacks;
    }

    /**
     * Returns null instead of throwing when LOTRMod or the field is missing or not a Block; the
     * failure is logged only at debug level.
     */
    private ItemStack blockStack(String fieldName) {
        try {
            Class<?> lotrMod = ReflectionSupport.requireClass("lotr.common.LOTRMod");
            Object block = lotrMod.getField(fieldName).get(null);
            if (!(block instanceof Block)) {
                return null;
            }
            return new ItemStack((Block) block);
        } catch (Throwable t) {
            CompatLog.debug("Unable to resolve LOTRMod." + fieldName + " block stack: " + t.getMessage());
            return null;
        }
    }

    /**
     * Unlike blockStack, this throws on a missing class or field and leaves the caller's catch to
     * log it; a value that is not an Item gives null.
     */
    private Item itemField(String fieldName) throws Exception {
        Class<?> lotrMod = ReflectionSupport.requireClass("lotr.common.LOTRMod");
        Object item = lotrMod.getField(fieldName).get(null);
        return item instanceof Item ? (Item) item : null;
    }

    /**
     * Walks from type up through each superclass and takes the first declared method with exactly
     * these parameter types, whatever its visibility.
     */
    private Method findMethod(Class<?> type, String name, Class<?>... parameterTypes)
        throws NoSuchMethodException {
        Class<?> current = type;
        while (current != null) {
            try {
                Method method = current.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                current = current.getSuperclass();
            }
        }
        // Reached only after the walk passes the top of the hierarchy; the message carries only
        // the method name.
        throw new NoSuchMethodException(name);
    }

    /**
     * Null recipes are skipped; for equal keys the LinkedHashMap keeps the first insertion
     * position but holds the last recipe put.
     */
    private List<NormalizedLotrRecipe> deduplicate(List<NormalizedLotrRecipe> recipes) {
        Map<String, NormalizedLotrRecipe> unique = new LinkedHashMap<String, NormalizedLotrRecipe>();
        for (NormalizedLotrRecipe recipe : recipes) {
            if (recipe == null) {
                continue;
            }
            unique.put(recipeKey(recipe), recipe);
        }
        return new ArrayList<NormalizedLotrRecipe>(unique.values());
    }

    /**
     * The key is the output's stack key followed by a '|' and one key per ingredient, so an output
     * with damage 0 and count 2 and two inputs with damage 0 and count 1 give
     * name@0x2|name@0x1|name@0x1.
     */
    private String recipeKey(NormalizedLotrRecipe recipe) {
        StringBuilder key = new StringBuilder(stackKey(recipe.getOutput().getStack()));
        for (NormalizedIngredient ingredient : recipe.getIngredients()) {
            key.append('|');
            // A null ingredient or a non-ItemStack NEI input falls back to String.valueOf, so null
            // becomes the text null and other objects use their toString.
            Object input = ingredient == null ? null : ingredient.getNeiInput();
            key.append(input instanceof ItemStack ? stackKey((ItemStack) input) : String.valueOf(input));
        }
        return key.toString();
    }

    /**
     * Includes the damage value and the stack size, so one item at different counts gives
     * different keys and is not merged.
     */
    private String stackKey(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) {
            return "null";
        }
        return Item.field_150901_e.func_148750_c(stack.func_77973_b()) + "@" + stack.func_77960_j()
            + "x" + stack.field_77994_a;
    }
}
