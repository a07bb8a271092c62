/*
 * Accepts a stack only if it is non-null, has an item and a size above zero, and copyValidStack
 * returns func_77946_l of such a stack or null otherwise.
 */
package com.pellavo.neilotrgtmhcompat.util;

import net.minecraft.item.ItemStack;

public final class StackValidator {
  private StackValidator() {
  }

  public static boolean isValidStack(ItemStack stack) {
    return stack != null && stack.func_77973_b() != null && stack.field_77994_a > 0;
  }

  public static ItemStack copyValidStack(ItemStack stack) {
    return isValidStack(stack) ? stack.func_77946_l() : null;
  }
}
