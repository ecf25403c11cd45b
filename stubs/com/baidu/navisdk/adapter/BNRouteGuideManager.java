// Stand-in for the Baidu navigation SDK's BNRouteGuideManager: the guide screen is a plain text view of the route; no guidance engine.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {

    public interface OnNavigationListener {
        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);

        void onNaviGuideEnd();
    }

    public static class CustomizedLayerItem {
        final double longitude, latitude;
        final BNRoutePlanNode.CoordinateType coordinateType;
        final Drawable icon;
        final int alignType;

        public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType coordinateType,
                                   Drawable icon, int alignType) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.coordinateType = coordinateType;
            this.icon = icon;
            this.alignType = alignType;
        }
    }

    private static BNRouteGuideManager instance;

    private TextView view;
    private OnNavigationListener listener;
    List<CustomizedLayerItem> layerItems = new ArrayList<>();
    boolean layerShown;

    public static synchronized BNRouteGuideManager getInstance() {
        if (instance == null) {
            instance = new BNRouteGuideManager();
        }
        return instance;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        view = new TextView(activity);
        showRoute();
        return view;
    }

    private void showRoute() {
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().route;
        if (view != null) {
            view.setText(route.size() < 2 ? "No route"
                    : "Guidance from " + route.get(0) + " to " + route.get(route.size() - 1));
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** Back ends the guidance. */
    public void onBackPressed(boolean fromCommonModule) {
        if (listener != null) {
            listener.onNaviGuideEnd();
        }
    }

    public void onConfigurationChanged(Configuration config) {
    }

    /**
     * The items are only stored and never drawn on the guide view, unlike the Baidu SDK, which
     * shows them as a layer over the route.
     */
    public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
        layerItems = new ArrayList<>(items);
    }

    public void showCustomizedLayer(boolean show) {
        layerShown = show;
    }

    /**
     * Only swaps the last node and rewrites the text, whereas the Baidu SDK plans the route again
     * to the new end point.
     */
    public void resetEndNodeInNavi(BNRoutePlanNode endNode) {
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().route;
        if (!route.isEmpty() && endNode != null) {
            route.set(route.size() - 1, endNode);
            showRoute();
        }
    }
}
