/*
 * Tests the date helpers: DateUtils turns text into epoch seconds and back, with 0 for text that
 * won't parse and an empty string for a zero time, and TimeUtils reformats strings and offsets
 * from now.
 */
package com.lordavo.financial.steward.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeRulesTest {

    @Test
    public void dateUtilsRoundTripsAndFailsToZero() {
        long start = DateUtils.parseToSeconds("2024-05-20 08:30", "yyyy-MM-dd HH:mm");
        assertEquals("2024-05-20 08:45", DateUtils.formatTimestamp(start + 900, "yyyy-MM-dd HH:mm"));
        assertEquals(start + 59, DateUtils.parseToSeconds("2024-05-20 08:30:59", "yyyy-MM-dd HH:mm:ss"));
        // Text that doesn't fit the pattern parses to 0, and 0 formats to an empty string.
        assertEquals(0, DateUtils.parseToSeconds("08:30", "yyyy-MM-dd HH:mm"));
        assertEquals("", DateUtils.formatTimestamp(0, "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void timeUtilsReformatsAndOffsetsFromNow() {
        assertEquals("08:30", TimeUtils.formatDate("HH:mm:ss", "HH:mm", "08:30:15"));
        // Text that fails to parse comes back unchanged.
        assertEquals("八点半", TimeUtils.formatDate("HH:mm:ss", "HH:mm", "八点半"));
        assertNull(TimeUtils.formatDate("HH:mm:ss", "HH:mm", null));
        String full = "yyyy/MM/dd HH:mm:ss";
        assertTrue(TimeUtils.getNowFormatted("").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        long now = System.currentTimeMillis() / 1000;
        // Two seconds of slack cover a second boundary crossed between the two readings of now;
        // two days is 172800 s.
        assertEquals(now - 2 * 86400, DateUtils.parseToSeconds(TimeUtils.getDateAfterDays(-2, full), full), 2);
        assertEquals(now - 3600, DateUtils.parseToSeconds(TimeUtils.getDateAfterHours(-1, full), full), 2);
    }
}
