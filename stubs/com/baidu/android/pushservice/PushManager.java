// Stand-in for the Baidu push SDK's PushManager: no push service; records the start call.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static int startCount;
    public static String lastApiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        startCount++;
        lastApiKey = apiKey;
    }
}
