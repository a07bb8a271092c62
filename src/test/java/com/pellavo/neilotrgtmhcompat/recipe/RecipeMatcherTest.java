/*
 * Pins RecipeMatcher's matching rules for ingredients, outputs and barrel brews, using fresh Item
 * instances and stacks whose field_77990_d is set directly.
 */
package com.pellavo.neilotrgtmhcompat.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import lotr.common.item.LOTRItemMug;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.Test;

public class RecipeMatcherTest {
    /**
     * Each new Item() is its own item, so stacks of it never match stacks of another instance.
     */
    private final Item item = new Item();

    /**
     * Builds a one-item stack with the given damage and field_77990_d set to any value, here plain
     * strings.
     */
    private ItemStack tagged(Item of, int damage, Object tag) {
        ItemStack stack = new ItemStack(of, 1, damage);
        stack.field_77990_d = tag;
        return stack;
    }

    @Test
    public void ingredientsMatchOnItemDamageWithWildcardsEitherSideTagsAndOreNames() {
        assertTrue(RecipeMatcher.matchesStack(new ItemStack(item, 1, 3), new ItemStack(item, 1, 3)));
        // Damage must be equal (3 against 4 fails) unless either side is
        // OreDictionary.WILDCARD_VALUE, as the next two lines show.
        assertFalse(RecipeMatcher.matchesStack(new ItemStack(item, 1, 3), new ItemStack(item, 1, 4)));
        assertTrue(RecipeMatcher.matchesStack(new ItemStack(item, 1, 3), new ItemStack(item, 1, OreDictionary.WILDCARD_VALUE)));
        assertTrue(RecipeMatcher.matchesStack(new ItemStack(item, 1, OreDictionary.WILDCARD_VALUE), new ItemStack(item, 1, 4)));
        assertFalse(RecipeMatcher.matchesStack(new ItemStack(new Item()), new ItemStack(item)));

        // The argument order matters: an untagged first stack fails against a tagged second, yet a
        // tagged first matches an untagged second, so only the second stack's value must be
        // present and equal.
        assertFalse(RecipeMatcher.matchesStack(new ItemStack(item), tagged(item, 0, "red")));
        assertFalse(RecipeMatcher.matchesStack(tagged(item, 0, "blue"), tagged(item, 0, "red")));
        assertTrue(RecipeMatcher.matchesStack(tagged(item, 0, "red"), tagged(item, 0, "red")));
        assertTrue(RecipeMatcher.matchesStack(tagged(item, 0, "red"), new ItemStack(item)));

        // A name used by no other test, so earlier registrations cannot widen the match.
        OreDictionary.registerOre("gemRecipeMatcherTest", new ItemStack(item, 1, 7));
        // A string ingredient matches through the ore entries registered under it: damage 7
        // passes, 6 fails.
        assertTrue(RecipeMatcher.matchesIngredient(new ItemStack(item, 1, 7), "gemRecipeMatcherTest"));
        assertFalse(RecipeMatcher.matchesIngredient(new ItemStack(item, 1, 6), "gemRecipeMatcherTest"));
        // An array ingredient matches when any element does; the first element is another item,
        // the second matches.
        assertTrue(RecipeMatcher.matchesIngredient(new ItemStack(item, 1, 7),
            new ItemStack[] {new ItemStack(new Item()), new ItemStack(item, 1, 7)}));
        assertTrue(RecipeMatcher.matchesIngredient(new ItemStack(item), Arrays.asList(new ItemStack(item))));
    }

    @Test
    public void outputsMatchOnDamageUnlessDamageableOrWildcardAndOnlyOnTheOutputsTag() {
        // As with ingredients, output damage must match unless the second stack is the wildcard.
        assertFalse(RecipeMatcher.matchesOutput(new ItemStack(item, 1, 1), new ItemStack(item, 1, 2)));
        assertTrue(RecipeMatcher.matchesOutput(new ItemStack(item, 1, 1), new ItemStack(item, 1, OreDictionary.WILDCARD_VALUE)));
        // Per the test name, an item built with func_77656_e(250) is damageable, so its damage of
        // 120 still matches 0.
        Item sword = new Item().func_77656_e(250);
        assertTrue(RecipeMatcher.matchesOutput(new ItemStack(sword, 1, 120), new ItemStack(sword)));
        // The second stack's value must be present on the first; an extra one on the first, as in
        // the next line, is ignored.
        assertFalse(RecipeMatcher.matchesOutput(new ItemStack(sword), tagged(sword, 0, "enchanted")));
        assertTrue(RecipeMatcher.matchesOutput(tagged(item, 0, "extra"), new ItemStack(item)));
    }

    @Test
    public void brewsMatchFullBrewableMugsOfAnyVesselAndStrength() {
        Item ale = new LOTRItemMug(true, true);
        // Damage 304 against 0 and stack size 1 against 16 still match, so vessel, strength and
        // size are all ignored for the same mug item.
        assertTrue(RecipeMatcher.matchesBarrelBrewOutput(new ItemStack(ale, 1, 304), new ItemStack(ale, 16, 0)));
        // A different mug instance fails, so the item itself must be the same.
        assertFalse(RecipeMatcher.matchesBarrelBrewOutput(new ItemStack(new LOTRItemMug(true, true)), new ItemStack(ale)));
        Item emptyMug = new LOTRItemMug(false, true);
        // Mugs built with either constructor flag false never match, even against themselves.
        assertFalse(RecipeMatcher.matchesBarrelBrewOutput(new ItemStack(emptyMug), new ItemStack(emptyMug)));
        Item draught = new LOTRItemMug(true, false);
        assertFalse(RecipeMatcher.matchesBarrelBrewOutput(new ItemStack(draught), new ItemStack(draught)));
        assertFalse(RecipeMatcher.matchesBarrelBrewOutput(new ItemStack(item), new ItemStack(item)));
        // Damage 304 splits into vessel meta 3 and strength meta 4.
        assertEquals(Arrays.asList(3, 4), Arrays.asList(RecipeMatcher.getLotrBrewVesselMeta(new ItemStack(ale, 1, 304)),
            RecipeMatcher.getLotrBrewStrengthMeta(new ItemStack(ale, 1, 304))));
    }
}
