/*
 * Checks that CompatLog.warnOnce logs a key's first message once at WARN and drops repeats, but
 * once the reloaded config turns on enableDebugLogging it logs every call at INFO, even for a key
 * already warned. The logger writes into a byte buffer, so the test compares the exact text. The
 * config must be loaded before the first call; the empty file leaves debug logging off.
 */
package com.pellavo.neilotrgtmhcompat.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.pellavo.neilotrgtmhcompat.CompatConfig;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.simple.SimpleLogger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompatLogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void warnOnceWarnsOncePerKeyUnlessDebugLogsEachAtInfo() throws Exception {
        SimpleLogger logger = (SimpleLogger) new FMLPreInitializationEvent(folder.getRoot(), "test").getModLog();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        logger.setStream(new PrintStream(log, true, "UTF-8"));
        CompatLog.setLogger(logger);
        File config = folder.newFile("test.cfg");
        CompatConfig.load(config);

        CompatLog.warnOnce("compatLogTest.a", "first");
        // Repeats key a with debug off, so "again" must not appear in the output.
        CompatLog.warnOnce("compatLogTest.a", "again");
        CompatLog.warnOnce("compatLogTest.b", "other");
        // Writes the option in Forge config syntax, then reloads it so the next calls see debug
        // logging on.
        Files.write(config.toPath(), "general {\n    B:enableDebugLogging=true\n}\n".getBytes(StandardCharsets.UTF_8));
        CompatConfig.load(config);
        CompatLog.warnOnce("compatLogTest.a", "debug");
        CompatLog.warnOnce("compatLogTest.a", "debug");

        // Both "debug" lines appear, although key a had already warned.
        assertEquals("WARN test first\nWARN test other\nINFO test debug\nINFO test debug\n", log.toString("UTF-8"));
    }
}
