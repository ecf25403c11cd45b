/*
 * Checks the app's logging against the log that Robolectric captures. TaggedLogger and LogUtils
 * lines must begin with the caller's file and line. The static TaggedLogger.level must silence
 * lower kinds of message. LogStore must read manifest meta-data. Each logging test clears
 * ShadowLog first and reads it back through lines(), so it sees only its own output.
 */
package com.lordavo.financial.steward.log;

import static org.junit.Assert.*;

import com.lordavo.financial.steward.util.LogStore;
import com.lordavo.financial.steward.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    private static final TaggedLogger LOG = TaggedLogger.forClass(LoggingTest.class);

    /**
     * Keeps only messages that begin with this file's name, in the order they were logged. It then
     * clears the captured log, so a second call returns only newer lines.
     */
    static List<String> lines() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("LoggingTest.java")) {
                out.add(item.msg);
            }
        }
        ShadowLog.clear();
        return out;
    }

    @Test
    public void eachLineStartsWithCallersFileAndLine() {
        ShadowLog.clear();
        // The first stack frame is this line, so adding one gives the line of the first LOG call.
        // The next two calls must stay on the lines right after it, or the expected prefixes
        // shift.
        int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
        LOG.debug("d");
        LOG.error("e", null);
        LogUtils.d("tag", "u");
        assertEquals(List.of("LoggingTest.java [" + line + "] [调试] -->> d", "LoggingTest.java [" + (line + 1) + "] [错误] -->> e",
                "LoggingTest.java [" + (line + 2) + "] u"), lines());
    }

    @Test
    public void levelSilencesLowerKinds() {
        ShadowLog.clear();
        try {
            // The expected list shows what each level drops. Level 1 drops only debug, level 3
            // also drops info, and level 4 drops errors as well.
            for (int level : new int[]{1, 3, 4}) {
                TaggedLogger.level = level;
                LOG.debug("d" + level);
                LOG.info("i" + level);
                LOG.error("e" + level, null);
                LogUtils.debug("t", "D" + level);
                LogUtils.info("t", "I" + level);
                LogUtils.error("t", "E" + level);
            }
            assertFalse(LOG.isDebugEnabled());
        } finally {
            // The level is static, so it is reset here even when an assertion fails, to keep it
            // out of other tests.
            TaggedLogger.level = 0;
        }
        List<String> kept = new ArrayList<>();
        for (String l : lines()) {
            // The word after the last space, such as "i1", is the message text itself.
            kept.add(l.substring(l.lastIndexOf(' ') + 1));
        }
        assertEquals(List.of("i1", "e1", "I1", "E1", "e3", "E3"), kept);
    }

    @Test
    public void logStoreReadsManifestMetaData() {
        assertEquals("PLACEHOLDER_API_KEY", LogStore.getMetaData(RuntimeEnvironment.getApplication(), "com.baidu.lbsapi.API_KEY"));
        // A missing key and a null context both give null rather than an exception.
        assertNull(LogStore.getMetaData(RuntimeEnvironment.getApplication(), "no.such.key"));
        assertNull(LogStore.getMetaData(null, "com.baidu.lbsapi.API_KEY"));
    }
}
