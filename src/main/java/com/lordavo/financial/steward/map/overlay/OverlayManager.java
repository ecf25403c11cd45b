/*
 * Keeps the markers that a subclass builds and adds them to, or removes them from, one BaiduMap.
 * Subclasses supply buildOverlayOptions. addToMap first clears what it added before, then adds the
 * newly built options and records each returned overlay. The subclasses' click listeners check
 * clicks against those recorded overlays, and zoomToSpan fits the view to the recorded markers, so
 * it must follow addToMap.
 */
package com.lordavo.financial.steward.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理覆盖物的管理类
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    private List<OverlayOptions> options = null;
    /**
     * Package-private, so the subclasses' onMarkerClick can test membership in overlays directly.
     */
    BaiduMap map = null;
    List<Overlay> overlays = null;

    /**
     * 通过一个BaiduMap 对象构造
     *
     * @param baiduMap
     */
    public OverlayManager(BaiduMap baiduMap) {
        this.map = baiduMap;
        if (options == null) {
            options = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

    /**
     * 覆写此方法以设置覆盖物
     */
    public abstract List<OverlayOptions> buildOverlayOptions();

    /**
     * 添加所有覆盖物都地图上
     */
    public final void addToMap() {
        if (map == null) {
            return;
        }
        removeFromMap();
        // A null result adds nothing, leaving the map empty after the removal above.
        if (buildOverlayOptions() != null) {
            options.addAll(buildOverlayOptions());
        }
        for (OverlayOptions overlayOptions : options) {
            // Each added overlay is kept so removeFromMap can remove it and onMarkerClick can
            // recognise it.
            overlays.add(map.addOverlay(overlayOptions));
        }
    }

    /**
     * 清除所有覆盖物
     */
    public final void removeFromMap() {
        if (map == null) {
            return;
        }
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        // Clearing both lists keeps options and overlays in step for the next addToMap.
        options.clear();
        overlays.clear();
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内 * 注： 该方法只对Marker类型的overlay有效
     */
    public void zoomToSpan() {
        if (map == null) {
            return;
        }
        // With nothing added there are no bounds to fit, so the view is left as it is.
        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                // 只按marker 缩放
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }

    }

}
