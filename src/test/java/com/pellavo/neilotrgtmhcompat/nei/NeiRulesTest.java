/*
 * Tests two rules: LaneBalancer.nextLane choosing a lane from per-lane fill counts and capacities,
 * and LotrNeiHandlerRegistry registering nothing when NEI's API class cannot be loaded. The second
 * test defines the mod's classes a second time in a loader that refuses codechicken.nei.api.API.
 * The mod's copies then run as if NEI were absent, while the test still reads API.recipeHandlers
 * through its own loader.
 */
package com.pellavo.neilotrgtmhcompat.nei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;

import com.pellavo.neilotrgtmhcompat.util.CompatLog;

import codechicken.nei.api.API;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.junit.Test;

public class NeiRulesTest {

    @Test
    public void laneBalancerPicksTheLeastFilledLaneSkippingFullOnes() {
        List<Integer> capacities = Arrays.asList(4, 4, 4);
        // Fills 2, 1, 2 under capacity 4 each: lane 1 has the fewest, so it is chosen.
        assertEquals(1, LaneBalancer.nextLane(Arrays.asList(2, 1, 2), capacities));
        // With all fills equal at 1, lane 0 wins the tie.
        assertEquals(0, LaneBalancer.nextLane(Arrays.asList(1, 1, 1), capacities));
        // Lane 1 has capacity 0, so its fill of 0 already counts as full and it is skipped; lane 2
        // (fill 1) beats lane 0 (fill 3).
        assertEquals(2, LaneBalancer.nextLane(Arrays.asList(3, 0, 1), Arrays.asList(4, 0, 4)));
        // Every lane's fill equals its capacity, so no lane is free and -1 comes back.
        assertEquals(-1, LaneBalancer.nextLane(Arrays.asList(4, 2, 1), Arrays.asList(4, 2, 1)));
    }

    /** The mod's classes, loaded where NEI's API cannot be found. */
    private static final class WithoutNei extends URLClassLoader {
        WithoutNei() {
            // Reads from wherever CompatLog was loaded, with the test's loader as parent for
            // delegation.
            super(new URL[] {CompatLog.class.getProtectionDomain().getCodeSource().getLocation()}, NeiRulesTest.class.getClassLoader());
        }

        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // Refused before any delegation, so the parent cannot supply the class either.
            if ("codechicken.nei.api.API".equals(name)) {
                throw new ClassNotFoundException(name);
            }
            // Other classes, Logger among them, come from the parent, so the Logger type in the
            // reflective setLogger lookup matches the one the test passes.
            if (!name.startsWith("com.pellavo.")) {
                return super.loadClass(name, resolve);
            }
            // Mod classes are defined here, child-first; reusing an already loaded one avoids
            // defining the same name twice, which throws LinkageError.
            Class<?> loaded = findLoadedClass(name);
            return loaded != null ? loaded : findClass(name);
        }
    }

    @Test
    public void registryWarnsAndRegistersNothingWithoutNei() throws Exception {
        Logger logger = new FMLPreInitializationEvent(new File("target"), "test").getModLog();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        ((SimpleLogger) logger).setStream(new PrintStream(log, true, "UTF-8"));
        ClassLoader withoutNei = new WithoutNei();
        // The reloaded CompatLog keeps its own static state, so its logger must be set through
        // that copy, not the test's.
        withoutNei.loadClass(CompatLog.class.getName()).getMethod("setLogger", Logger.class).invoke(null, logger);
        // Cleared so handlers left by other tests cannot fail the emptiness check.
        API.recipeHandlers.clear();

        Object registry = withoutNei.loadClass(LotrNeiHandlerRegistry.class.getName()).getConstructor(String.class).newInstance("1");
        registry.getClass().getMethod("registerAllCategories").invoke(registry);

        // The whole captured log must be this one WARN line; trim only drops the trailing newline.
        assertEquals("WARN test GTNH NotEnoughItems API was not found; skipping LOTR recipe handlers", log.toString("UTF-8").trim());
        assertTrue(API.recipeHandlers.isEmpty());
    }
}
