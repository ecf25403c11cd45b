// Stand-in for the Baidu navigation SDK's common guide module: forwards to the BNRouteGuideManager stand-in.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

public class BaiduNaviCommonModule {

    private final Activity activity;
    private final BNRouteGuideManager.OnNavigationListener listener;
    private View view;

    BaiduNaviCommonModule(Activity activity, BNRouteGuideManager.OnNavigationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private BNRouteGuideManager guide() {
        return BNRouteGuideManager.getInstance();
    }

    public void onCreate() {
        view = guide().onCreate(activity, listener);
    }

    public View getView() {
        return view;
    }

    public void onStart() {
        guide().onStart();
    }

    public void onResume() {
        guide().onResume();
    }

    public void onPause() {
        guide().onPause();
    }

    public void onStop() {
        guide().onStop();
    }

    public void onDestroy() {
        guide().onDestroy();
    }

    public void onBackPressed(boolean fromCommonModule) {
        guide().onBackPressed(fromCommonModule);
    }

    public void onConfigurationChanged(Configuration config) {
        guide().onConfigurationChanged(config);
    }

    /** Type 1 passes a key event; the stand-in handles no keys. */
    public void setModuleParams(int type, Bundle params) {
        if (type == 1) {
            params.putBoolean("module.ret", false);
        }
    }
}
