/*
 * Lists the four forge variants that LotrAlloyForgeCategory serves, each bundling a category id, a
 * fallback display name, the LOTRMod field name of its block and the fully qualified name of its
 * tile entity class.
 */
package com.pellavo.neilotrgtmhcompat.category;

public enum LotrForgeRecipeSource {
    ALLOY_FORGE("lotr.alloyForge", "LOTR Alloy Forge", "alloyForge",
        "lotr.common.tileentity.LOTRTileEntityAlloyForge"),
    ORC_FORGE("lotr.orcForge", "LOTR Orc/Uruk Forge", "orcForge",
        "lotr.common.tileentity.LOTRTileEntityOrcForge"),
    DWARVEN_FORGE("lotr.dwarvenForge", "LOTR Dwarven Forge", "dwarvenForge",
        "lotr.common.tileentity.LOTRTileEntityDwarvenForge"),
    ELVEN_FORGE("lotr.elvenForge", "LOTR Elven Forge", "elvenForge",
        "lotr.common.tileentity.LOTRTileEntityElvenForge");

    private final String categoryId;
    private final String fallbackName;
    /**
     * Name of a static field on LOTRMod, passed on for the category's display name and icon.
     */
    private final String blockFieldName;
    /**
     * Loaded by name through reflection, so a wrong string makes the category unavailable at run
     * time rather than failing to compile.
     */
    private final String tileEntityClass;

    LotrForgeRecipeSource(String categoryId, String fallbackName, String blockFieldName,
                          String tileEntityClass) {
        this.categoryId = categoryId;
        this.fallbackName = fallbackName;
        this.blockFieldName = blockFieldName;
        this.tileEntityClass = tileEntityClass;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getFallbackName() {
        return fallbackName;
    }

    public String getBlockFieldName() {
        return blockFieldName;
    }

    public String getTileEntityClass() {
        return tileEntityClass;
    }
}
