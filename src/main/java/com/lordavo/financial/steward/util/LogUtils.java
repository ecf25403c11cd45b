/*
 * Each level method compares TaggedLogger.level with a fixed threshold: 0 for debug, 1 for info
 * and 3 for error. Only when the level passes does it build the caller prefix and write to
 * android.util.Log. d and log just forward to debug and info.
 */
package com.lordavo.financial.steward.util;

import android.util.Log;

import com.lordavo.financial.steward.log.StackLocator;
import com.lordavo.financial.steward.log.TaggedLogger;

/**
 * Static logging helper; each line starts with the caller's file and line, found by StackLocator,
 * and follows TaggedLogger's level.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (TaggedLogger.level <= 0) {
            Log.d(tag, where() + msg);
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (TaggedLogger.level <= 1) {
            Log.i(tag, where() + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (TaggedLogger.level <= 3) {
            Log.e(tag, where() + msg);
        }
    }

    /**
     * where() runs only after a level check has passed, so lines that are filtered out never
     * create the Throwable or walk the stack.
     */
    private static String where() {
        StackLocator locator = new StackLocator(new Throwable(), LogUtils.class.getName());
        return locator.getFileName() + " [" + locator.getLineNumber() + "] ";
    }
}
