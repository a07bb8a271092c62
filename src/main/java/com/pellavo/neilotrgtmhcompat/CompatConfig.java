/*
 * Reads the mod's on/off switches from a Forge configuration file into static flags and exposes
 * them through read-only getters. load must run before any getter is read, because until then
 * every flag is false whatever its configured default. The debug switch lives in the "general"
 * category and each handler switch lives in the "handlers" category. A key that is absent from the
 * file is created with its default and comment.
 */
package com.pellavo.neilotrgtmhcompat;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public final class CompatConfig {

    /**
     * These flags are static and unsynchronized, and only load writes them, so every later read
     * sees whatever the last load call stored.
     */
    private static boolean debugLoggingEnabled;
    private static boolean factionCraftingEnabled;
    private static boolean hobbitOvenEnabled;
    private static boolean kebabStandEnabled;
    private static boolean millstoneEnabled;
    private static boolean entJarEnabled;
    private static boolean barrelBrewingEnabled;
    private static boolean pouchCraftingEnabled;
    private static boolean alloyForgeEnabled;
    private static boolean tradersEnabled;
    private static boolean hiringCostsEnabled;
    private static boolean lotrAnvilEnabled;
    private static boolean guiTransferEnabled;

    private CompatConfig() {
    }

    /**
     * Each getBoolean call reads a key or adds it with its default. The finally block saves only
     * when something was added or changed, and it runs even if reading throws; in that case any
     * flag not yet assigned keeps its previous value, which is false on the first call.
     */
    public static void load(File configFile) {
        Configuration config = new Configuration(configFile);
        try {
            config.load();
            debugLoggingEnabled = config.getBoolean(
                "enableDebugLogging",
                "general",
                false,
                "Enable verbose NEI LOTR recipe registration and malformed recipe skip logging."
            );
            factionCraftingEnabled = handler(config, "factionCrafting", true, "LOTR faction crafting table categories from LOTRRecipes.*Recipes lists.");
            hobbitOvenEnabled = handler(config, "hobbitOven", true, "Hobbit oven recipes from vanilla smelting outputs accepted by LOTRTileEntityHobbitOven.");
            kebabStandEnabled = handler(config, "kebabStand", true, "Kebab stand accepted meats discovered through LOTRTileEntityKebabStand.isMeat.");
            millstoneEnabled = handler(config, "millstone", true, "Millstone recipes from LOTRMillstoneRecipes.recipeList.");
            entJarEnabled = handler(config, "entJar", true, "Ent jar recipes from LOTREntJarRecipes.recipes.");
            barrelBrewingEnabled = handler(config, "barrelBrewing", true, "Barrel brewing recipes from LOTRBrewingRecipes.recipes.");
            pouchCraftingEnabled = handler(config, "pouchCrafting", true, "Pouch upgrade recipes mirrored from LOTRRecipesPouch combined pouch metadata rules.");
            alloyForgeEnabled = handler(config, "alloyForge", true, "Alloy and special forge display split into station-specific NEI categories.");
            // The traders, hiring-cost and anvil switches default to off, while every other
            // handler defaults to on.
            tradersEnabled = handler(config, "traders", false, "Trader recipe displays. Disabled until LOTR trade normalization is implemented safely.");
            hiringCostsEnabled = handler(config, "hiringCosts", false, "Hiring cost displays. Disabled until LOTR hiring data is normalized safely.");
            lotrAnvilEnabled = handler(config, "lotrAnvil", false, "LOTR anvil/repair/modifier displays. Disabled pending data-model audit.");
            guiTransferEnabled = handler(config, "guiTransfer", true, "Use GTNH NEI's recipe-transfer overlay for audited LOTR workstation containers.");
        } finally {
            if (config.hasChanged()) {
                config.save();
            }
        }
    }

    /**
     * Puts every handler switch under the "handlers" category, so the key passed here is the name
     * a user edits in that section.
     */
    private static boolean handler(Configuration config, String key, boolean defaultValue, String comment) {
        return config.getBoolean(key, "handlers", defaultValue, comment);
    }

    public static boolean isDebugLoggingEnabled() {
        return debugLoggingEnabled;
    }

    public static boolean isFactionCraftingEnabled() {
        return factionCraftingEnabled;
    }

    public static boolean isHobbitOvenEnabled() {
        return hobbitOvenEnabled;
    }

    public static boolean isKebabStandEnabled() {
        return kebabStandEnabled;
    }

    public static boolean isMillstoneEnabled() {
        return millstoneEnabled;
    }

    public static boolean isEntJarEnabled() {
        return entJarEnabled;
    }

    public static boolean isBarrelBrewingEnabled() {
        return barrelBrewingEnabled;
    }

    public static boolean isPouchCraftingEnabled() {
        return pouchCraftingEnabled;
    }

    public static boolean isAlloyForgeEnabled() {
        return alloyForgeEnabled;
    }

    public static boolean isTradersEnabled() {
        return tradersEnabled;
    }

    public static boolean isHiringCostsEnabled() {
        return hiringCostsEnabled;
    }

    public static boolean isLotrAnvilEnabled() {
        return lotrAnvilEnabled;
    }

    public static boolean isGuiTransferEnabled() {
        return guiTransferEnabled;
    }
}
