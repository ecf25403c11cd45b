package com.lordavo.financial.steward.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateUtils {
    /**
     * <p>Parses the specified date and time to seconds.</p>
     *
     * @param dateTime the string in specified format to parse to seconds
     * @param format   the format of the specified string to parse to seconds
     * @return the specified date and time in seconds format
     */
    public static long parseToSeconds(String dateTime, String format) {
        long seconds = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            seconds = sdf.parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * <p>Formats the specified seconds to date in specified format</p>
     *
     * @param seconds the seconds to format
     * @param format  the format of the date and time string in target format
     * @return the specified seconds in specified format
     */
    public static String formatTimestamp(long seconds, String format) {
        // 0 is treated as "no time" and gives an empty string, matching parseToSeconds' failure
        // value.
        if (seconds == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Multiplying by 1000 turns seconds back into the epoch milliseconds that format expects.
        return sdf.format(seconds * 1000);
    }
}
