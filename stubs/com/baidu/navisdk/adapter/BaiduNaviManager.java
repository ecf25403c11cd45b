// Stand-in for the Baidu navigation SDK's BaiduNaviManager: no engine; reports init (key check always refused) and hands planned routes back.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static BaiduNaviManager instance;

    /** The last planned route, read by the guide screen. */
    List<BNRoutePlanNode> route = new ArrayList<>();

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    public void init(Activity activity, final String sdcardPath, String appFolder, final NaviInitListener listener,
                     Object ttsCallback, Handler ttsHandler, Object ttsStateListener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.initStart();
            // No licence server: the key check is always refused.
            listener.onAuthResult(-1, "no licence server");
            if (sdcardPath != null) {
                listener.initSuccess();
            } else {
                listener.initFailed();
            }
        });
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGps,
                                   final RoutePlanListener listener) {
        // Success needs only two or more non-null nodes and no route is computed, whereas the
        // Baidu SDK plans a real route and can fail on unreachable points.
        final boolean ok = nodes != null && nodes.size() >= 2 && !nodes.contains(null);
        if (ok) {
            route = new ArrayList<>(nodes);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onJumpToNavigator();
            } else {
                listener.onRoutePlanFailed();
            }
        });
        return ok;
    }
}
