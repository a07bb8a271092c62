/*
 * Registers the LOTR NEI handler categories, but only on the client side. Any Throwable thrown
 * during registration is logged and swallowed rather than passed to the caller.
 */
package com.pellavo.neilotrgtmhcompat.nei;

import com.pellavo.neilotrgtmhcompat.NeiLotrGtnhCompat;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

public final class NeiLotrCompatPlugin {

    private NeiLotrCompatPlugin() {
    }

    public static void loadClientPlugin() {
        if (FMLCommonHandler.instance().getEffectiveSide() != Side.CLIENT) {
            CompatLog.debug("Skipping LOTR NEI registration on non-client side");
            return;
        }

        try {
            new LotrNeiHandlerRegistry(NeiLotrGtnhCompat.VERSION).registerAllCategories();
        } catch (Throwable t) {
            CompatLog.error("Failed to initialize NEI LOTR GTNH compatibility plugin", t);
        }
    }
}
