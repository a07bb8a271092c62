/*
 * Mod entry point that sets the mod logger and loads configuration during pre-initialization, then
 * starts the recipe-viewer plugin during initialization, so the plugin runs after the config flags
 * are filled. It loads only after the lotr and NotEnoughItems mods and accepts any version on the
 * remote side.
 */
package com.pellavo.neilotrgtmhcompat;

import com.pellavo.neilotrgtmhcompat.nei.NeiLotrCompatPlugin;
import com.pellavo.neilotrgtmhcompat.util.CompatLog;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

@Mod(
    modid = NeiLotrGtnhCompat.MODID,
    name = NeiLotrGtnhCompat.NAME,
    version = NeiLotrGtnhCompat.VERSION,
    dependencies = "required-after:lotr;required-after:NotEnoughItems",
    acceptableRemoteVersions = "*"
)
public class NeiLotrGtnhCompat {

    public static final String MODID = "neilotr_gtnh_compat";
    public static final String NAME = "NEI LOTR GTNH Compat";
    public static final String VERSION = "1.0.0";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        CompatLog.setLogger(event.getModLog());
        CompatConfig.load(event.getSuggestedConfigurationFile());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        NeiLotrCompatPlugin.loadClientPlugin();
    }
}
