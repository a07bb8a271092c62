/*
 * Turns a field name into an icon stack by reading a static field of the LOTR mod class
 * reflectively and wrapping it in an ItemStack when it holds a Block. Any failure or non-Block
 * value is logged at debug level and answered with a fixed vanilla block stack, so callers get a
 * stack rather than an exception.
 */
package com.pellavo.neilotrgtmhcompat.nei;

import com.pellavo.neilotrgtmhcompat.util.CompatLog;
import com.pellavo.neilotrgtmhcompat.util.ReflectionSupport;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

public final class LotrCraftingStationIconResolver {
    private static final String LOTR_MOD_CLASS = "lotr.common.LOTRMod";

    private LotrCraftingStationIconResolver() {
    }

    /**
     * Appends "Table" to the given name, so "Elven" reads the field ElvenTable.
     */
    public static ItemStack resolveCraftingTableIcon(String categoryId, String craftingTableName) {
        return resolveBlockIcon(categoryId, craftingTableName + "Table");
    }

    public static ItemStack resolveBlockIcon(String categoryId, String fieldName) {
        try {
            Object value = ReflectionSupport.requireClass(LOTR_MOD_CLASS).getField(fieldName).get(null);
            if (value instanceof Block) {
                ItemStack stack = new ItemStack((Block) value);
                CompatLog.debug("Resolved LOTR station icon for " + categoryId + " from LOTRMod." + fieldName + ": " + stack);
                return stack;
            }
            return fallback(categoryId, fieldName + " was not a Block");
        } catch (Throwable throwable) {
            return fallback(categoryId, "missing LOTRMod." + fieldName + " (" + throwable.getClass().getSimpleName() + ")");
        }
    }

    private static ItemStack fallback(String categoryId, String reason) {
        CompatLog.debug("Using fallback crafting-table icon for " + categoryId + ": " + reason);
        return new ItemStack(Blocks.field_150462_ai);
    }
}
