// Stand-in for Minecraft 1.7.10's StatCollector: no language files are loaded, so every key is its own translation.
package net.minecraft.util;

public class StatCollector {
    /** translateToLocal */
    public static String func_74838_a(String key) {
        return key;
    }
}
