// Stand-in for the Baidu navigation SDK's NaviModuleFactory: hands out the common guide module.
package com.baidu.navisdk.adapter;

import android.app.Activity;

public class NaviModuleFactory {

    private static final NaviModuleFactory manager = new NaviModuleFactory();

    public static NaviModuleFactory getNaviModuleManager() {
        return manager;
    }

    public BaiduNaviCommonModule getNaviCommonModule(int moduleType, Activity activity, int routeGuideType,
                                                     BNRouteGuideManager.OnNavigationListener listener) {
        // moduleType and routeGuideType are ignored.
        return new BaiduNaviCommonModule(activity, listener);
    }
}
