/*
 * Checks the state that FinancialStewardApp.onCreate leaves behind under Robolectric. The media
 * folders must exist as directories, the image loader must be initialised and screenSize must be
 * set. ServiceLocator must also hand out its named beans.
 */
package com.lordavo.financial.steward.app;

import static org.junit.Assert.*;

import com.lordavo.financial.steward.base.ServiceLocator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts in its host through its own onCreate. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateRunsWhole() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FinancialStewardApp);
        for (String dir : new String[]{FinancialStewardApp.picDir, FinancialStewardApp.videoDir, FinancialStewardApp.audioDir}) {
            // The folder path serves as the failure message.
            assertTrue(dir, new File(dir).isDirectory());
        }
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(FinancialStewardApp.screenSize);
        Object api = ServiceLocator.getBean("apiManager");
        // A second lookup returning the same object shows that apiManager is built once and then
        // cached.
        assertSame(api, ServiceLocator.getBean("apiManager"));
        assertNotNull(ServiceLocator.getBean("imageCache"));
        assertNotNull(ServiceLocator.getBean("objectCache"));
    }
}
