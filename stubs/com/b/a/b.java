// Stand-in for the Umeng analytics agent (called under its shortened name com.b.a.b): no service; records what it is told.
package com.b.a;

import android.content.Context;

public class b {

    /** Scenario type. */
    public enum a { E_UM_NORMAL }

    // No field may be named "a": b.a.E_UM_NORMAL must resolve to the enum.
    public static a scenario;
    public static boolean switchA, switchB;
    public static int resumes, pauses, errorCount;
    public static Throwable lastError;

    public static void a(Context context, a type) {
        scenario = type;
    }

    public static void a(boolean on) {
        switchA = on;
    }

    public static void b(boolean on) {
        switchB = on;
    }

    /** The page was paused. */
    public static synchronized void a(Context context) {
        pauses++;
    }

    /** The page was resumed. */
    public static synchronized void b(Context context) {
        resumes++;
    }

    /** Reports an error. */
    public static synchronized void a(Context context, Throwable error) {
        errorCount++;
        lastError = error;
    }
}
