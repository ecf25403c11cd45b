/*
 * Tests ServiceLocator's cache beans under Robolectric. freshBeans reaches the private static
 * beanCache map by reflection and drops the cache entries, so each test builds them again. The
 * tests check lazy building, one instance per name, pruning of the picture folder, and the errors
 * for an unknown name or a missing context.
 */
package com.lordavo.financial.steward.cache;

import static org.junit.Assert.*;

import com.lordavo.financial.steward.app.FinancialStewardApp;
import com.lordavo.financial.steward.base.ServiceLocator;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /** Drops the cache beans an earlier test may have built, so they are built again here. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> freshBeans() throws Exception {
        Field f = ServiceLocator.class.getDeclaredField("beanCache");
        f.setAccessible(true);
        Map<String, Object> beans = (Map<String, Object>) f.get(null);
        // Other cached beans, such as apiManager, stay in place.
        beans.keySet().removeAll(java.util.List.of("imageCache", "picFileCache", "objectCache"));
        return beans;
    }

    @Test
    public void eachBeanIsBuiltOnceLazilyWithItsFolder() throws Exception {
        Map<String, Object> beans = freshBeans();
        File obj = new File(RuntimeEnvironment.getApplication().getCacheDir(), "obj");
        // Removing the obj folder first lets the test see the objectCache build create it.
        obj.delete();
        // A full picture folder: building the cache removes the older half.
        File pic = new File(FinancialStewardApp.picDir);
        // Times start 2,000,000 ms ago and step by 1 s, so p1023 is about 977 s old, every file is
        // in the past, and p0000 is the oldest.
        long t0 = System.currentTimeMillis() - 2_000_000;
        try {
            for (int i = 0; i < 1024; i++) {
                File f = new File(pic, String.format("p%04d", i));
                f.createNewFile();
                f.setLastModified(t0 + i * 1000L);
            }
            Object image = ServiceLocator.getBean("imageCache");
            assertSame(image, ServiceLocator.getBean("imageCache"));
            assertNotNull(beans.get("picFileCache"));
            // Of the 1024 files, the 512 oldest, p0000 to p0511, have been removed.
            assertEquals(512, pic.list().length);
            assertFalse(new File(pic, "p0511").exists());
            assertTrue(new File(pic, "p0512").exists());

            Object objects = ServiceLocator.getBean("objectCache");
            assertSame(objects, ServiceLocator.getBean("objectCache"));
            assertTrue(obj.isDirectory());
        } finally {
            // Empties the picture folder so later tests start without these files.
            for (File f : pic.listFiles()) {
                f.delete();
            }
        }
    }

    @Test
    public void unknownNameOrFailedBuildThrows() throws Exception {
        Error e = assertThrows(UnsupportedClassVersionError.class, () -> ServiceLocator.getBean("nope"));
        assertEquals("Bean名称:nope", e.getMessage());
        freshBeans();
        // With no context the objectCache build fails with the same error type; the finally block
        // re-inits with the application for later tests.
        ServiceLocator.init(null);
        try {
            assertThrows(UnsupportedClassVersionError.class, () -> ServiceLocator.getBean("objectCache"));
        } finally {
            ServiceLocator.init(RuntimeEnvironment.getApplication());
        }
    }
}
