// Stand-in for the Baidu map SDK's SDKInitializer: a plain start that records that it ran.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context c) {
        context = c;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
