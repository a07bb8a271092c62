/*
 * Decides whether a looked-up stack matches a recipe's output or one of its ingredients. Output
 * matching needs the same item, the same damage unless the output's damage is the OreDictionary
 * wildcard, and a passing tag check. Ingredient matching unwraps NormalizedIngredient, walks
 * iterables and arrays, and treats strings as ore dictionary names. Separate helpers split LOTR
 * mug damage and, by reflection, recognise full brewable mugs so barrel outputs match whatever
 * their damage.
 */
package com.pellavo.neilotrgtmhcompat.recipe;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public final class RecipeMatcher {
  private static final int LOTR_MUG_VESSEL_META = 100;

  private RecipeMatcher() {}

  /**
   * Only the output's damage may be the wildcard: a wildcard query against an output with damage 3
   * fails unless the item takes the func_77645_m branch.
   */
  public static boolean matchesOutput(ItemStack query, ItemStack output) {
    if (query == null || output == null || query.func_77973_b() == null || output.func_77973_b() == null) {
      return false;
    }

    if (query.func_77973_b() != output.func_77973_b()) {
      return false;
    }

    // When func_77645_m() is true the damage is not compared at all, so any damage of the same
    // item goes straight to the tag check.
    if (query.func_77973_b().func_77645_m()) {
      return matchesOutputTags(query, output);
    }

    int qDamage = query.func_77960_j();
    int oDamage = output.func_77960_j();
    if (!isWildcardDamage(oDamage) && qDamage != oDamage) {
      return false;
    }

    return matchesOutputTags(query, output);
  }

  /**
   * An output where func_77942_o() is false accepts any query; otherwise the query needs
   * func_77942_o() true as well and func_77970_a must agree.
   */
  private static boolean matchesOutputTags(ItemStack query, ItemStack output) {
    if (output.func_77942_o()) {
      return query.func_77942_o() && ItemStack.func_77970_a(query, output);
    }

    return true;
  }

  /**
   * Damage is ignored here, so two stacks of the same mug item with different vessel or strength
   * still match.
   */
  public static boolean matchesBarrelBrewOutput(ItemStack query, ItemStack output) {
    if (!isLotrBrewableFullMug(query) || !isLotrBrewableFullMug(output)) {
      return false;
    }

    return query.func_77973_b() == output.func_77973_b();
  }

  // Mug damage encodes vessel * 100 + strength.
  public static int getLotrBrewStrengthMeta(ItemStack stack) {
    if (stack == null) {
      return -1;
    }

    // Damage 203 gives strength 3; because Java's remainder keeps the sign, damage -5 gives -5
    // here and the method returns -1.
    int strength = stack.func_77960_j() % LOTR_MUG_VESSEL_META;
    return strength < 0 ? -1 : strength;
  }

  public static int getLotrBrewVesselMeta(ItemStack stack) {
    if (stack == null) {
      return -1;
    }

    // Damage 203 gives vessel 2; division truncates toward zero, so damage -5 gives vessel 0 while
    // -150 gives -1.
    int vessel = stack.func_77960_j() / LOTR_MUG_VESSEL_META;
    return vessel < 0 ? -1 : vessel;
  }

  // Reads the mug flags reflectively so LOTR is not a compile-time dependency.
  private static boolean isLotrBrewableFullMug(ItemStack stack) {
    if (stack == null || stack.func_77973_b() == null) {
      return false;
    }

    Class<?> itemClass = stack.func_77973_b().getClass();
    if (!isLotrItemMugClass(itemClass)) {
      return false;
    }

    // A missing or inaccessible field is caught and reported as false, and a field value other
    // than Boolean.TRUE also gives false.
    try {
      Object full = itemClass.getField("isFullMug").get(stack.func_77973_b());
      Object brewable = itemClass.getField("isBrewable").get(stack.func_77973_b());
      return Boolean.TRUE.equals(full) && Boolean.TRUE.equals(brewable);
    }
    catch (Throwable ignored) {
      return false;
    }
  }

  /**
   * Walks the whole superclass chain by name, so subclasses of the mug class count too.
   */
  private static boolean isLotrItemMugClass(Class<?> itemClass) {
    for (Class<?> current = itemClass; current != null; current = current.getSuperclass()) {
      if ("lotr.common.item.LOTRItemMug".equals(current.getName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Recursion lets nested containers work, so an array of lists of stacks is searched depth-first
   * and stops at the first match. Anything that is not a wrapper, stack, iterable or array goes to
   * the ore dictionary path, which accepts only strings.
   */
  public static boolean matchesIngredient(ItemStack query, Object ingredient) {
    if (query == null || ingredient == null) {
      return false;
    }

    if (ingredient instanceof NormalizedIngredient) {
      return matchesIngredient(query, ((NormalizedIngredient) ingredient).getNeiInput());
    }

    if (ingredient instanceof ItemStack) {
      return matchesStack(query, (ItemStack) ingredient);
    }

    if (ingredient instanceof Iterable) {
      for (Object candidate : (Iterable<?>) ingredient) {
        if (matchesIngredient(query, candidate)) {
          return true;
        }
      }
      return false;
    }

    if (ingredient instanceof Object[]) {
      for (Object candidate : (Object[]) ingredient) {
        if (matchesIngredient(query, candidate)) {
          return true;
        }
      }
      return false;
    }

    return matchesOreDictionary(query, ingredient);
  }

  public static boolean matchesStack(ItemStack query, ItemStack candidate) {
    if (query == null || candidate == null || query.func_77973_b() == null || candidate.func_77973_b() == null) {
      return false;
    }

    if (query.func_77973_b() != candidate.func_77973_b()) {
      return false;
    }

    int qDamage = query.func_77960_j();
    int cDamage = candidate.func_77960_j();

    // Unlike matchesOutput, either side may carry the wildcard: query damage 7 matches a wildcard
    // candidate, and a wildcard query matches candidate damage 7.
    if (!isWildcardDamage(qDamage) && !isWildcardDamage(cDamage) && qDamage != cDamage) {
      return false;
    }

    if (candidate.func_77942_o()) {
      return query.func_77942_o() && ItemStack.func_77970_a(query, candidate);
    }

    return true;
  }

  public static boolean matchesOreDictionary(ItemStack query, Object oreIngredient) {
    if (query == null || oreIngredient == null) {
      return false;
    }

    if (oreIngredient instanceof String) {
      // Each stack registered under the name is tried with matchesStack, so a wildcard ore entry
      // accepts any damage of its item.
      for (ItemStack oreStack : OreDictionary.getOres((String) oreIngredient)) {
        if (matchesStack(query, oreStack)) {
          return true;
        }
      }
    }

    return false;
  }

  public static boolean isWildcardDamage(int damage) {
    return damage == OreDictionary.WILDCARD_VALUE;
  }
}
