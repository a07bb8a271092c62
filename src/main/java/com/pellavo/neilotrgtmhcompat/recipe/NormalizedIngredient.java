/*
 * Turns a raw recipe input into an NEI-ready ingredient: a stack is kept only if StackValidator
 * accepts it, iterables and object arrays are kept as given without looking at their contents, and
 * any other input, null included, gives null.
 */
package com.pellavo.neilotrgtmhcompat.recipe;

import com.pellavo.neilotrgtmhcompat.util.StackValidator;

import net.minecraft.item.ItemStack;

public final class NormalizedIngredient {
  private final Object neiInput;

  private NormalizedIngredient(Object neiInput) {
    this.neiInput = neiInput;
  }

  public static NormalizedIngredient fromObject(Object input) {
    if (input instanceof ItemStack) {
      ItemStack stack = StackValidator.copyValidStack((ItemStack) input);
      if (stack == null) {
        return null;
      }

      return new NormalizedIngredient(stack);
    }

    if (input instanceof Iterable || input instanceof Object[]) {
      return new NormalizedIngredient(input);
    }

    return null;
  }

  public Object getNeiInput() {
    return neiInput;
  }
}
