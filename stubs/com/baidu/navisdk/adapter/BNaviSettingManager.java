// Stand-in for the Baidu navigation SDK's BNaviSettingManager: keeps the settings; no engine reads them.
package com.baidu.navisdk.adapter;

import android.os.Bundle;

public class BNaviSettingManager {

    static int dayNightMode, roadConditionBar, voiceMode, realRoadCondition;
    static boolean autoQuitWhenArrived;
    static Bundle sdkParams = new Bundle();

    public static void setDayNightMode(int mode) {
        dayNightMode = mode;
    }

    public static void setShowTotalRoadConditionBar(int mode) {
        roadConditionBar = mode;
    }

    public static void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    public static void setRealRoadCondition(int mode) {
        realRoadCondition = mode;
    }

    public static void setIsAutoQuitWhenArrived(boolean autoQuit) {
        autoQuitWhenArrived = autoQuit;
    }

    public static void setNaviSdkParam(Bundle params) {
        sdkParams.putAll(params);
    }
}
