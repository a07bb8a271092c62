/*
 * Checks that the mod's config file round-trips through preInit. A first preInit on an empty
 * temporary folder is expected to write neilotr_gtnh_compat.cfg with every key below at its
 * default, each preceded by a descriptive comment line, and to load those values into
 * CompatConfig. Editing one value on disk and calling preInit again must change only that setting
 * and leave the file exactly as edited.
 */
package com.pellavo.neilotrgtmhcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

public class CompatConfigTest {

    /**
     * Each entry is "key=default" as it must appear after the "B:" prefix; the part after "=" is
     * also matched against the comment's "[default: ...]" ending.
     */
    private static final String[] KEYS_AND_DEFAULTS = {
        "enableDebugLogging=false", "factionCrafting=true", "hobbitOven=true", "kebabStand=true", "millstone=true",
        "entJar=true", "barrelBrewing=true", "pouchCrafting=true", "alloyForge=true", "traders=false",
        "hiringCosts=false", "lotrAnvil=false", "guiTransfer=true"
    };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void preInitWritesEveryKeyWithItsDefaultAndCommentAndReadsAnEditBack() throws Exception {
        FMLPreInitializationEvent event = new FMLPreInitializationEvent(folder.getRoot(), NeiLotrGtnhCompat.MODID);
        new NeiLotrGtnhCompat().preInit(event);

        File file = new File(folder.getRoot(), "neilotr_gtnh_compat.cfg");
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (String keyAndDefault : KEYS_AND_DEFAULTS) {
            // indexOf gives -1 for a missing line; requiring line > 0 also guarantees there is a
            // line above it to check as the comment.
            int line = lines.indexOf("    B:" + keyAndDefault);
            assertTrue(keyAndDefault + " missing", line > 0);
            String comment = lines.get(line - 1);
            // The length floor rejects a bare "# [default: true]" stub, so each key needs real
            // descriptive text.
            assertTrue(comment, comment.startsWith("    # ") && comment.length() > 30
                && comment.endsWith("[default: " + keyAndDefault.split("=")[1] + "]"));
        }
        assertTrue(CompatConfig.isHobbitOvenEnabled());

        String edited = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
            .replace("B:hobbitOven=true", "B:hobbitOven=false");
        Files.write(file.toPath(), edited.getBytes(StandardCharsets.UTF_8));
        // The same event is reused, so the second preInit reads the file just edited rather than a
        // fresh folder.
        new NeiLotrGtnhCompat().preInit(event);

        assertFalse(CompatConfig.isHobbitOvenEnabled());
        assertTrue(CompatConfig.isKebabStandEnabled());
        // The reload must not rewrite, reorder or re-comment the file.
        assertEquals(edited, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
