/*
 * Holds a recipe result stack that passed StackValidator; fromStack returns null, not an output,
 * for a null, itemless or empty stack.
 */
package com.pellavo.neilotrgtmhcompat.recipe;

import com.pellavo.neilotrgtmhcompat.util.StackValidator;

import net.minecraft.item.ItemStack;

public final class NormalizedOutput {
  private final ItemStack stack;

  private NormalizedOutput(ItemStack stack) {
    this.stack = stack;
  }

  public static NormalizedOutput fromStack(ItemStack stack) {
    ItemStack copy = StackValidator.copyValidStack(stack);
    return copy == null ? null : new NormalizedOutput(copy);
  }

  public ItemStack getStack() {
    return stack.func_77946_l();
  }
}
