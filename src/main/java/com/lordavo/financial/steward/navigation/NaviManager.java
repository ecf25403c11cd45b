/*
 * Wraps the navigation SDK behind a lazily created singleton. initNavigation passes it the
 * external storage path and the app's rootDir, startRouteNavigation launches guidance along a
 * two-node route, and applyNaviSettings sets fixed option values. Only initNavigation checks a
 * precondition (mounted storage); the other two methods call the SDK without checking whether init
 * has run.
 */
package com.lordavo.financial.steward.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.lordavo.financial.steward.app.FinancialStewardApp;
import com.lordavo.financial.steward.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NaviManager {

    private static final String TAG = "NaviManager";

    private static NaviManager instance = null;

    private String sdcardPath = null;

    private NaviManager() {
    }

    public static NaviManager getInstance() {
        // The unlocked check skips synchronization once instance is set; the locked re-check stops
        // two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (NaviManager.class) {
                if (instance == null) {
                    instance = new NaviManager();
                }
            }
        }
        return instance;
    }

    private String getSdcardPath() {
        // Stays null unless storage reports the mounted state, compared ignoring case.
        String sdcardPath = null;
        // 获取SD卡状态
        String sdState = Environment.getExternalStorageState();

        // 判断SD卡是否可用
        if (sdState.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            // 获取SD卡路径
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdcardPath;
    }

    private boolean prepareSdcardPath() {
        // Refreshes the cached path on every init, so a later unmount makes the next init fail
        // instead of reusing an old path.
        sdcardPath = getSdcardPath();
        return sdcardPath != null;
    }

    public void initNavigation(Activity activity, Handler ttsHandler, BaiduNaviManager.NaviInitListener naviInitListener) {
        if (prepareSdcardPath()) {
            //初始化导航模块
            BaiduNaviManager.getInstance().init(activity, sdcardPath, FinancialStewardApp.rootDir, naviInitListener, null, ttsHandler, null);
        } else {
            LogUtils.error(TAG, "init navigation failed!");
        }
    }

    public void startRouteNavigation(Activity activity, BNRoutePlanNode startNode, BNRoutePlanNode endNode,
                                     BaiduNaviManager.RoutePlanListener routePlanListener) {
        if (startNode != null && endNode != null) {
            // Start is added before end, and the SDK receives the route in that order.
            List<BNRoutePlanNode> list = new ArrayList<>();
            list.add(startNode);
            list.add(endNode);
            BaiduNaviManager.getInstance().launchNavigator(activity, list, 1, true, routePlanListener);
        }else {
            LogUtils.error(TAG, "start navigation failed!");
        }
    }

    public void applyNaviSettings() {
        BNaviSettingManager.setDayNightMode(2);
        //设置全程路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        //设置语音播报模式
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setRealRoadCondition(1);
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        Bundle bundle = new Bundle();
        //TTS 的 APPID
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);
    }

}
