/*
 * Hosts a turn-by-turn navigation guide screen from the navigation SDK. Its content view comes
 * from either the common navigation module or the route guide manager singleton, as
 * useNaviCommonModule selects. Every lifecycle, back, key and configuration event goes to that
 * same backend, and calls to the module are guarded by null checks. A main-thread Handler runs
 * delayed work that adds a marker layer at the route node passed in the intent. The navigation
 * listener closes the activity when guidance ends.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviCommonModule;
import com.baidu.navisdk.adapter.NaviModuleFactory;
import com.lordavo.financial.steward.R;

import java.util.ArrayList;
import java.util.List;

public class BNDemoGuideActivity extends Activity {

    /**
     * Read from the "routePlanNode" serializable extra in onCreate. When it is null,
     * addCustomizedLayer only shows the layer and sets no items.
     */
    private BNRoutePlanNode routePlanNode = null;

    private BaiduNaviCommonModule naviCommonModule = null;

    /**
     * Picks the backend for every forwarded call. It should not change after onCreate, since only
     * the chosen backend is created there.
     */
    private boolean useNaviCommonModule = true;

    /**
     * Created lazily on the main looper, so the layer changes it triggers run on the UI thread.
     */
    private Handler guideHandler = null;

    private static final String TAG = BNDemoGuideActivity.class.getName();

    private BNRouteGuideManager.OnNavigationListener navigationListener = new BNRouteGuideManager.OnNavigationListener() {

        @Override
        public void notifyOtherAction(int actionType, int arg1, int arg2, Object arg3) {
            // Action type 0 gets an extra log line reporting arrival at the destination; every
            // action is then logged with its arguments.
            if (actionType == 0) {
                Log.i(TAG, "notifyOtherAction actionType = " + actionType + "," + "导航到达目的地！");
            }
            Log.i(TAG, "actionType:" + actionType + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + arg3.toString());

        }

        @Override
        public void onNaviGuideEnd() {
            finish();
        }
    };

    private void addCustomizedLayer() {
        // The list holds one item at the route node's coordinates, drawn with the launcher icon,
        // and is set on the manager only when a node exists.
        List<BNRouteGuideManager.CustomizedLayerItem> customizedLayerItems = new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
        if (routePlanNode != null) {
            BNRouteGuideManager.CustomizedLayerItem layerItem = new BNRouteGuideManager.CustomizedLayerItem(
                    routePlanNode.getLongitude(), routePlanNode.getLatitude(),
                    routePlanNode.getCoordinateType(),
                    ContextCompat.getDrawable(this, R.mipmap.ic_launcher),
                    1);
            customizedLayerItems.add(layerItem);
            BNRouteGuideManager.getInstance().setCustomizedLayerItems(customizedLayerItems);
        }
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }

    private void initGuideHandler() {
        if (guideHandler == null) {
            guideHandler = new Handler(this.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Message 1 adds the marker layer, 2 hides it, and 3 moves the navigation end
                    // node to a fixed GCJ-02 point.
                    if (msg.what == 1) {
                        addCustomizedLayer();
                    } else if (msg.what == 2) {
                        BNRouteGuideManager.getInstance().showCustomizedLayer(false);
                    } else if (msg.what == 3) {
                        BNRouteGuideManager.getInstance().resetEndNodeInNavi(
                                new BNRoutePlanNode(116.21142, 40.85087, "百度大厦11", null, BNRoutePlanNode.CoordinateType.GCJ02));
                    }
                }
            };
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing the screen is left to the navigation
        // backend.
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onBackPressed(true);
            }
        } else {
            BNRouteGuideManager.getInstance().onBackPressed(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onConfigurationChanged(newConfig);
            }
        } else {
            BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole guidance session.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initGuideHandler();

        View view = null;

        if (useNaviCommonModule) {
            // The common module gets its own onCreate before its view is taken. A null module or
            // view leaves the default content in place.
            naviCommonModule = NaviModuleFactory.getNaviModuleManager().getNaviCommonModule(
                    0, this, 5,
                    navigationListener);
            if (naviCommonModule != null) {
                naviCommonModule.onCreate();
                view = naviCommonModule.getView();
            }
        } else {
            view = BNRouteGuideManager.getInstance().onCreate(this, navigationListener);
        }
        if (view != null) {
            setContentView(view);
        }
        // The node is read after the view is set up but before the delayed layer message is
        // posted, because that message needs it.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                routePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
            }
        }
        if (guideHandler != null) {
            // The layer message comes 5000 ms from now.
            guideHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onDestroy();
            }
        } else {
            BNRouteGuideManager.getInstance().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                // The key code and event go to the module in a bundle. After the call, the same
                // bundle is read for a module.ret Boolean, and true means the module handled the
                // key, so super is skipped.
                Bundle bundle = new Bundle();
                bundle.putInt("keyCode", keyCode);
                bundle.putParcelable("event", event);
                naviCommonModule.setModuleParams(1, bundle);
                try {
                    Boolean ret = (Boolean) bundle.get("module.ret");
                    if (ret != null && ret == true) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pause, resume, start and stop each call super first and then the same method on the
        // chosen backend.
        super.onPause();
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onPause();
            }
        } else {
            BNRouteGuideManager.getInstance().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onResume();
            }
        } else {
            BNRouteGuideManager.getInstance().onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onStart();
            }
        } else {
            BNRouteGuideManager.getInstance().onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (useNaviCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onStop();
            }
        } else {
            BNRouteGuideManager.getInstance().onStop();
        }
    }

}
