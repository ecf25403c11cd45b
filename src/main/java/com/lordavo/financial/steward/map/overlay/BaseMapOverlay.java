/*
 * Turns a Baidu POI search result into numbered map markers and routes marker clicks back to the
 * result's index. setData stores the result, and buildOverlayOptions makes the markers when
 * OverlayManager.addToMap runs. onMarkerClick reads the stored index and hands it to onPoiClick,
 * which subclasses override.
 */
package com.lordavo.financial.steward.map.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示搜索结果信息位置， </br> 可响应兴趣点位置点击
 */
public class BaseMapOverlay extends OverlayManager {
    /**
     * Null until setData is called; buildOverlayOptions then yields null and no markers are added.
     */
    private PoiResult poiResult = null;

    /**
     * 构造函数
     *
     * @param baiduMap 该类所用的BaiduMap对象
     */
    public BaseMapOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public final List<OverlayOptions> buildOverlayOptions() {
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return null;
        }
        List<OverlayOptions> overlayOptionses = new ArrayList<>();
        int mMarkerMaxNum = 10;
        int j = 0;
        // Allows at most 10 markers. j counts only POIs with a location, so it numbers the icons 1
        // to 10, while i keeps the position in getAllPoi; for example, if POI 0 has no location,
        // POI 1 gets Icon_mark1.png and index 1.
        for (int i = 0; i < poiResult.getAllPoi().size() && j < mMarkerMaxNum; i++) {
            if (poiResult.getAllPoi().get(i).location == null) {
                continue;
            }
            j++;
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            OverlayOptions overlayOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + j + ".png"))
                    .extraInfo(bundle)
                    .position(poiResult.getAllPoi().get(i).location);
            overlayOptionses.add(overlayOptions);
        }
        return overlayOptionses;
    }

    /**
     * 覆写此方法以改变默认点击行为
     *
     * @param i 被击中的poi在搜索结果getAllPoi()中的索引
     * @return 默认返回false；
     */
    @SuppressWarnings("unused")
    public boolean onPoiClick(int i) {
        return false;
    }

    /**
     * 设置要展示的搜索结果
     *
     * @param poiResult
     */
    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Clicks on markers this manager did not add are left for other listeners.
        if (!overlays.contains(marker)) {
            return false;
        }
        if (marker.getExtraInfo() != null) {
            return onPoiClick(marker.getExtraInfo().getInt("index"));
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
