/*
 * Builds the LOTR recipe categories that CompatConfig enables and registers each one with
 * NotEnoughItems. A category is registered only if it is available and has recipes, and it gets a
 * recipe handler, a usage handler, tab info and catalysts. Afterwards it links the LOTR
 * crafting-table and machine GUIs to category ids for recipe transfer. registerAllCategories is
 * the only public method, and it stops at once when the NEI API class cannot be found. Tab
 * metadata is written through reflection into GuiRecipeTab's static maps, and LOTR GUI classes are
 * looked up by name. Failures in registering a category, its tab info, its catalysts, a GUI lookup
 * or a transfer are caught and logged, so they skip only that piece.
 */
package com.pellavo.neilotrgtmhcompat.nei;

import codechicken.nei.api.API;

import com.pellavo.neilotrgtmhcompat.CompatConfig;
import com.pellavo.neilotrgtmhcompat.category.LotrAlloyForgeCategory;
import com.pellavo.neilotrgtmhcompat.category.LotrBarrelBrewingCategory;
import com.pellavo.neilotrgtmhcompat.category.LotrForgeRecipeSource;
import com.pellavo.neilotrgtmhcompat.category.LotrHobbitOvenCategory;
import com.pellavo.neilotrgtmhcompat.category.LotrInternalMapCategory;
import com.pellavo.neilotrgtmhcompat.category.LotrKebabStandCategory;
import com.pellavo.neilotrgtmhcompat.category.LotrPouchCraftingCategory;
import com.pellavo.neilotrgtmhcompat.category.LotrRecipeCategory;
import com.pellavo.neilotrgtmhcompat.category.LotrRecipeCategoryHandler;
import com.pellavo.neilotrgtmhcompat.category.LotrSpecialCraftingCategory;
import com.pellavo.neilotrgtmhcompat.recipe.NormalizedLotrRecipe;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

public final class LotrNeiHandlerRegistry {
  /**
   * Each name becomes one faction crafting category, and registerRecipeTransfers uses these names
   * to build transfer category ids. Entries pair by index with LOTR_CRAFTING_GUI_CLASSES.
   */
  private static final String[] LOTR_CRAFTING_FIELDS = new String[] {
    "angmarRecipes",
    "blueMountainsRecipes",
    "daleRecipes",
    "dolAmrothRecipes",
    "dolGuldurRecipes",
    "dorwinionRecipes",
    "dunlendingRecipes",
    "dwarvenRecipes",
    "elvenRecipes",
    "gondorianRecipes",
    "gulfRecipes",
    "gundabadRecipes",
    "halfTrollRecipes",
    "highElvenRecipes",
    "hobbitRecipes",
    "moredainRecipes",
    "morgulRecipes",
    "nearHaradRecipes",
    "rangerRecipes",
    "rhunRecipes",
    "rivendellRecipes",
    "rohirricRecipes",
    "tauredainRecipes",
    "urukRecipes",
    "woodElvenRecipes",
    "umbarRecipes",
    "breeRecipes"
  };
  /**
   * These are suffixes of nested LOTRGuiCraftingTable classes. The array must keep the same order
   * and length as LOTR_CRAFTING_FIELDS, because registerRecipeTransfers indexes both with the same
   * i. For example, index 1 pairs blueMountainsRecipes with BlueDwarven, so the suffix cannot be
   * derived from the field name. A shorter array would throw out of bounds, and a reordered one
   * would link a table to the wrong category.
   */
  private static final String[] LOTR_CRAFTING_GUI_CLASSES = new String[] {
    "Angmar",
    "BlueDwarven",
    "Dale",
    "DolAmroth",
    "DolGuldur",
    "Dorwinion",
    "Dunlending",
    "Dwarven",
    "Elven",
    "Gondorian",
    "Gulf",
    "Gundabad",
    "HalfTroll",
    "HighElven",
    "Hobbit",
    "Moredain",
    "Morgul",
    "NearHarad",
    "Ranger",
    "Rhun",
    "Rivendell",
    "Rohirric",
    "Tauredain",
    "Uruk",
    "WoodElven",
    "Umbar",
    "Bree"
  };
  /**
   * Used only in the summary log line.
   */
  private final String addonVersion;

  public LotrNeiHandlerRegistry(String addonVersion) {
    this.addonVersion = addonVersion;
  }

  public void registerAllCategories() {
    // The check uses reflection, so the direct API calls below run only once the class is known to
    // exist.
    if (!ReflectionSupport.classExists("codechicken.nei.api.API")) {
      CompatLog.warnOnce("nei.missing", "GTNH NotEnoughItems API was not found; skipping LOTR recipe handlers");
      return;
    }

    int registeredCategories = 0;
    // Only categories that registerCategory reports as registered are counted in the summary.
    for (LotrRecipeCategory category : this.createCategories()) {
      if (this.registerCategory(category)) {
        registeredCategories++;
      }
    }
    // Runs even when no category was registered, because transfers refer to category ids and not
    // to category objects.
    this.registerRecipeTransfers();
    CompatLog.info("Registered " + registeredCategories + " NEI LOTR GTNH Compat category handler(s) for version " + this.addonVersion);
  }

  private List<LotrRecipeCategory> createCategories() {
    List<LotrRecipeCategory> categories = new ArrayList<LotrRecipeCategory>();
    if (CompatConfig.isFactionCraftingEnabled()) {
      for (String fieldName : LOTR_CRAFTING_FIELDS) {
        // The second argument is the field name without its suffix; for example, hobbitRecipes
        // gives hobbit.
        categories.add(new LotrSpecialCraftingCategory(fieldName, fieldName.replace("Recipes", "")));
      }
    }

    if (CompatConfig.isHobbitOvenEnabled()) {
      categories.add(new LotrHobbitOvenCategory());
    }
    if (CompatConfig.isKebabStandEnabled()) {
      categories.add(new LotrKebabStandCategory());
    }
    if (CompatConfig.isEntJarEnabled()) {
      categories.add(new LotrInternalMapCategory("lotr.entJar", "LOTR Ent Jar", "entJar", "lotr.common.recipe.LOTREntJarRecipes", "recipes", null));
    }
    if (CompatConfig.isMillstoneEnabled()) {
      categories.add(new LotrInternalMapCategory("lotr.millstone", "LOTR Millstone", "millstone", "lotr.common.recipe.LOTRMillstoneRecipes", "recipeList", "resultItem"));
    }
    if (CompatConfig.isBarrelBrewingEnabled()) {
      categories.add(new LotrBarrelBrewingCategory());
    }
    if (CompatConfig.isPouchCraftingEnabled()) {
      categories.add(new LotrPouchCraftingCategory());
    }
    if (CompatConfig.isAlloyForgeEnabled()) {
      // Adds one forge category for each LotrForgeRecipeSource constant.
      for (LotrForgeRecipeSource source : LotrForgeRecipeSource.values()) {
        categories.add(new LotrAlloyForgeCategory(source));
      }
    }

    // These three flags add no category; turning one on only logs a warning.
    if (CompatConfig.isTradersEnabled()) {
      CompatLog.warnOnce("lotr.traders.disabled", "LOTR trader NEI display is configured on but not implemented yet; skipping");
    }
    if (CompatConfig.isHiringCostsEnabled()) {
      CompatLog.warnOnce("lotr.hiring.disabled", "LOTR hiring-cost NEI display is configured on but not implemented yet; skipping");
    }
    if (CompatConfig.isLotrAnvilEnabled()) {
      CompatLog.warnOnce("lotr.anvil.disabled", "LOTR anvil NEI display is configured on but not implemented yet; skipping");
    }
    return categories;
  }

  private void registerRecipeTransfers() {
    if (!CompatConfig.isGuiTransferEnabled()) {
      return;
    }
    // One crafting-grid handler instance is shared by every faction table.
    LotrRecipeTransferHandler crafting = LotrRecipeTransferHandler.craftingGrid();
    for (int i = 0; i < LOTR_CRAFTING_FIELDS.length; i++) {
      String guiName = "lotr.client.gui.LOTRGuiCraftingTable$" + LOTR_CRAFTING_GUI_CLASSES[i];
      Class<? extends GuiContainer> craftingGui = this.guiClass(guiName);
      if (craftingGui != null) {
        this.registerTransfer(craftingGui, LotrSpecialCraftingCategory.categoryIdFor(LOTR_CRAFTING_FIELDS[i]), crafting);
        // Each faction table that is found also receives the pouch category, so pouch recipes can
        // be transferred into any of them.
        this.registerTransfer(craftingGui, "lotr.pouch", crafting);
      }
    }
    // Machine transfers are attempted whether or not the matching category was enabled or
    // registered; only a missing GUI class skips them.
    this.registerMachineTransfer("lotr.client.gui.LOTRGuiHobbitOven", "lotr.hobbitOven", LotrRecipeTransferHandler.hobbitOven());
    this.registerMachineTransfer("lotr.client.gui.LOTRGuiAlloyForge", "lotr.alloyForge", LotrRecipeTransferHandler.alloyForge());
    // The same alloy-forge GUI is linked to four category ids, and each link gets its own handler
    // instance.
    this.registerMachineTransfer("lotr.client.gui.LOTRGuiAlloyForge", "lotr.orcForge", LotrRecipeTransferHandler.alloyForge());
    this.registerMachineTransfer("lotr.client.gui.LOTRGuiAlloyForge", "lotr.dwarvenForge", LotrRecipeTransferHandler.alloyForge());
    this.registerMachineTransfer("lotr.client.gui.LOTRGuiAlloyForge", "lotr.elvenForge", LotrRecipeTransferHandler.alloyForge());
    this.registerMachineTransfer("lotr.client.gui.LOTRGuiMillstone", "lotr.millstone", new LotrRecipeTransferHandler(1, 0));
    this.registerMachineTransfer("lotr.client.gui.LOTRGuiBarrel", "lotr.barrel", new LotrRecipeTransferHandler(9, 0, 1, 2, 3, 4, 5));
  }

  private void registerMachineTransfer(String guiName, String categoryId, LotrRecipeTransferHandler handler) {
    Class<? extends GuiContainer> gui = this.guiClass(guiName);
    if (gui != null) {
      this.registerTransfer(gui, categoryId, handler);
    }
  }

  /**
   * The positioner overlay is registered before the transfer handler for the same GUI and id. If
   * either call throws, the warning is keyed by the category id.
   */
  private void registerTransfer(Class<? extends GuiContainer> gui, String categoryId, LotrRecipeTransferHandler handler) {
    try {
      API.registerGuiOverlay(gui, categoryId, LotrIdentityStackPositioner.INSTANCE);
      API.registerGuiOverlayHandler(gui, handler, categoryId);
      CompatLog.debug("Registered positioned NEI recipe transfer " + categoryId + " -> " + gui.getName());
    } catch (Throwable throwable) {
      CompatLog.warnOnce(categoryId + ".transfer", "Unable to register LOTR recipe transfer for " + categoryId);
    }
  }

  /**
   * Returns null when the class cannot be loaded or is not a GuiContainer subclass. Catching
   * Throwable also covers linkage errors raised while loading the class. The cast is reached only
   * after the isAssignableFrom check.
   */
  private Class<? extends GuiContainer> guiClass(String name) {
    try {
      Class<?> type = Class.forName(name);
      return GuiContainer.class.isAssignableFrom(type) ? (Class<? extends GuiContainer>) type : null;
    } catch (Throwable throwable) {
      CompatLog.debug("LOTR GUI unavailable for recipe transfer: " + name);
      return null;
    }
  }

  /**
   * The order of steps is: availability check, then recipe collection, then tab info, handlers and
   * catalysts. An empty recipe list is skipped, so no empty tab appears. The recipe list is
   * collected once and shared by both handlers. Tab info and catalysts catch their own errors, so
   * a failure there does not undo the category. Any other Throwable returns false, and the
   * category is left out of the count.
   */
  private boolean registerCategory(LotrRecipeCategory category) {
    try {
      if (!category.isAvailable()) {
        CompatLog.debug("Skipping unavailable LOTR NEI category " + category.getCategoryId());
        return false;
      }

      List<NormalizedLotrRecipe> recipes = category.collectAllVisibleRecipes();
      if (recipes.isEmpty()) {
        CompatLog.debug("Skipping empty LOTR NEI category " + category.getCategoryId());
        return false;
      }

      this.registerHandlerInfo(category);
      this.registerNeiHandler(category, recipes);
      this.registerRecipeCatalysts(category);
      CompatLog.debug("Registered " + category.getCategoryId() + " with " + recipes.size() + " recipe(s)");
      return true;
    } catch (Throwable throwable) {
      CompatLog.warnOnce(category.getCategoryId() + ".register", "Unable to register LOTR NEI category " + category.getCategoryId());
      CompatLog.debug("Detailed registration failure for " + category.getCategoryId() + ": " + throwable.getMessage());
      return false;
    }
  }

  /**
   * An empty catalyst list skips the API call entirely. A failure is only logged at debug level.
   */
  private void registerRecipeCatalysts(LotrRecipeCategory category) {
    List<ItemStack> catalysts = category.getCatalystStacks();
    if (catalysts.isEmpty()) {
      return;
    }
    try {
      API.addRecipeCatalyst(catalysts, category.getCategoryId());
      CompatLog.debug("Registered " + catalysts.size() + " NEI catalyst stack(s) for " + category.getCategoryId());
    } catch (Throwable throwable) {
      CompatLog.debug("Unable to register NEI catalyst stacks for " + category.getCategoryId() + ": " + throwable.getClass().getSimpleName());
    }
  }

  /**
   * The builder is reached only through reflection. If any step fails, the category stays
   * registered but has no custom tab info. The width is fixed at 166, and the height and page size
   * come from the category id.
   */
  private void registerHandlerInfo(LotrRecipeCategory category) {
    try {
      Class<?> builderClass = ReflectionSupport.requireClass("codechicken.nei.recipe.HandlerInfo$Builder");
      Constructor<?> builderConstructor = builderClass.getConstructor(String.class, String.class, String.class);
      Object builder = builderConstructor.newInstance(category.getCategoryId(), "The Lord of the Rings", "lotr");
      builderClass.getMethod("setHeight", int.class).invoke(builder, this.categoryHeight(category.getCategoryId()));
      builderClass.getMethod("setWidth", int.class).invoke(builder, 166);
      builderClass.getMethod("setMaxRecipesPerPage", int.class).invoke(builder, this.recipesPerPage(category.getCategoryId()));
      builderClass.getMethod("setMultipleWidgetsAllowed", boolean.class).invoke(builder, true);
      ItemStack icon = category.getIconStack();
      if (icon != null) {
        builderClass.getMethod("setDisplayStack", ItemStack.class).invoke(builder, icon);
        CompatLog.debug("Selected NEI tab icon for " + category.getCategoryId() + ": " + icon);
      }
      Object info = builderClass.getMethod("build").invoke(builder);

      Class<?> guiRecipeTab = ReflectionSupport.requireClass("codechicken.nei.recipe.GuiRecipeTab");
      // The same info object is stored under the category id in both static maps.
      this.putHandlerInfo(guiRecipeTab, "handlerMap", category.getCategoryId(), info);
      this.putHandlerInfo(guiRecipeTab, "handlerAdderFromIMC", category.getCategoryId(), info);
    } catch (Throwable throwable) {
      CompatLog.debug("Unable to register NEI handler info for " + category.getCategoryId() + ": " + throwable.getClass().getSimpleName());
    }
  }

  /**
   * The field is static, so it is read with a null receiver. put is looked up on the map's runtime
   * class with Object parameters, which matches a Map implementation's put method.
   */
  private void putHandlerInfo(Class<?> guiRecipeTab, String mapFieldName, String categoryId, Object info) throws Exception {
    Field handlerMapField = guiRecipeTab.getField(mapFieldName);
    Object handlerMap = handlerMapField.get(null);
    Method put = handlerMap.getClass().getMethod("put", Object.class, Object.class);
    put.invoke(handlerMap, categoryId, info);
    CompatLog.debug("Registered NEI handler info for " + categoryId + " in GuiRecipeTab." + mapFieldName);
  }

  /**
   * Heights are chosen by category id. Ids ending in _crafting, and the pouch id, get 83;
   * millstone gets 88; barrel gets 126; hobbit oven gets 128. Any id ending in Forge, such as
   * lotr.orcForge, gets 146. All other ids get 65.
   */
  private int categoryHeight(String categoryId) {
    if (categoryId.endsWith("_crafting") || "lotr.pouch".equals(categoryId)) {
      return 83;
    }
    if ("lotr.millstone".equals(categoryId)) {
      return 88;
    }
    if ("lotr.barrel".equals(categoryId)) {
      return 126;
    }
    if ("lotr.hobbitOven".equals(categoryId)) {
      return 128;
    }
    if (categoryId.endsWith("Forge") || "lotr.alloyForge".equals(categoryId)) {
      return 146;
    }
    return 65;
  }

  /**
   * Integer division of the 166 width by the height sets the page size. For example, 166 / 83
   * gives 2 for crafting and 166 / 146 gives 1 for forges. Math.max keeps the result at least 1
   * when the height exceeds 166. The hobbit oven is fixed at 3 instead.
   */
  private int recipesPerPage(String categoryId) {
    if ("lotr.hobbitOven".equals(categoryId)) {
      return 3;
    }
    return Math.max(1, 166 / this.categoryHeight(categoryId));
  }

  /**
   * Faction crafting categories use a separate handler class. Every category gets distinct
   * recipe-handler and usage-handler instances built from the same recipe list and catalysts.
   */
  private void registerNeiHandler(LotrRecipeCategory category, List<NormalizedLotrRecipe> recipes) throws Exception {
    if (category instanceof LotrSpecialCraftingCategory) {
      API.registerRecipeHandler(new LotrFactionCraftingTemplateHandler(category.getCategoryId(), category.getDisplayName(), recipes, category.getCatalystStacks()));
      API.registerUsageHandler(new LotrFactionCraftingTemplateHandler(category.getCategoryId(), category.getDisplayName(), recipes, category.getCatalystStacks()));
      return;
    }
    API.registerRecipeHandler(new LotrRecipeCategoryHandler(category.getCategoryId(), category.getDisplayName(), recipes, category.getCatalystStacks()));
    API.registerUsageHandler(new LotrRecipeCategoryHandler(category.getCategoryId(), category.getDisplayName(), recipes, category.getCatalystStacks()));
  }
}
