/*
 * Writes debug, info and error messages to the Android log, each prefixed with the calling file
 * and line. Every call builds a Throwable and a StackLocator keyed on this class name, so the
 * frame reported is the first one after the logger's own. The output looks like "B.java [42]
 * [label] -->> message". The static level, shared by all instances, filters by severity.
 */
package com.lordavo.financial.steward.log;

import android.util.Log;

public class TaggedLogger {

    // 日志级别：大于0时不输出调试，大于1时不输出信息，大于3时不输出错误
    public static int level = 0;

    private Class clazz;

    public TaggedLogger(Class clazz) {
        this.clazz = clazz;
    }

    public static TaggedLogger forClass(Class clazz) {
        return new TaggedLogger(clazz);
    }

    public void debug(Object message) {
        if (TaggedLogger.level > 0) {
            return;
        }
        StackLocator locator = new StackLocator(new Throwable(), TaggedLogger.class.getName());
        StringBuilder sb = new StringBuilder();
        sb.append(locator.getFileName());
        sb.append(" [");
        sb.append(locator.getLineNumber());
        sb.append("] [调试] -->> ");
        sb.append(message);
        // The tag is empty; all context lives in the message text.
        Log.d("", sb.toString());
    }

    public void error(Object message, Exception e) {
        if (TaggedLogger.level > 3) {
            return;
        }
        StackLocator locator = new StackLocator(new Throwable(), TaggedLogger.class.getName());
        StringBuilder sb = new StringBuilder();
        sb.append(locator.getFileName());
        sb.append(" [");
        sb.append(locator.getLineNumber());
        sb.append("] [错误] -->> ");
        sb.append(message);
        Log.e("", sb.toString());
        if (e != null) {
            // The exception's trace goes to standard error separately, not through Log.e.
            e.printStackTrace();
        }
    }

    public boolean isDebugEnabled() {
        return (level <= 0);
    }

    public void info(Object message) {
        if (TaggedLogger.level > 1) {
            return;
        }
        StackLocator locator = new StackLocator(new Throwable(), TaggedLogger.class.getName());
        StringBuilder sb = new StringBuilder();
        sb.append(locator.getFileName());
        sb.append(" [");
        sb.append(locator.getLineNumber());
        sb.append("] [信息] -->> ");
        sb.append(message);
        Log.i("", sb.toString());
    }
}
