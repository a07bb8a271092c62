/*
 * Immutable record of one recipe's ingredients, output and grid size, where the two-argument
 * constructor assumes a shaped 3 by 3 grid.
 */
package com.pellavo.neilotrgtmhcompat.recipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NormalizedLotrRecipe {
  private final List<NormalizedIngredient> ingredients;
  private final NormalizedOutput output;
  private final int width;
  private final int height;
  private final boolean shapeless;

  public NormalizedLotrRecipe(List<NormalizedIngredient> ingredients, NormalizedOutput output) {
    this(ingredients, output, 3, 3, false);
  }

  public NormalizedLotrRecipe(
      List<NormalizedIngredient> ingredients,
      NormalizedOutput output,
      int width,
      int height,
      boolean shapeless) {
    // Copying before wrapping means later edits to the caller's list are not seen here, and
    // callers of getIngredients cannot change it; a null list throws NullPointerException.
    this.ingredients = Collections.unmodifiableList(new ArrayList<NormalizedIngredient>(ingredients));
    this.output = output;
    // Width and height are stored unchecked, so nothing ties them to the number of ingredients.
    this.width = width;
    this.height = height;
    this.shapeless = shapeless;
  }

  public List<NormalizedIngredient> getIngredients() {
    return ingredients;
  }

  public NormalizedOutput getOutput() {
    return output;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public boolean isShapeless() {
    return shapeless;
  }
}
