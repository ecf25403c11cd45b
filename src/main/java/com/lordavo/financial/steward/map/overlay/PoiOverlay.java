/*
 * Shows a list of custom points of interest as markers whose icon depends on each point's type,
 * and passes clicks back as the point's index in that list. setPoiList stores the list, and
 * OverlayManager.addToMap builds the markers. onMarkerClick calls onPoiSelected with the index, so
 * a subclass can look the point up through getPoiList.
 */
package com.lordavo.financial.steward.map.overlay;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.CustomPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示poi的overly
 */
public class PoiOverlay extends OverlayManager {
    private List<CustomPoi> pois;
    private BaiduMap baiduMap = null;
    private Context context;

    /**
     * 构造函数
     *
     * @param baiduMap 该类所用的BaiduMap对象
     */
    public PoiOverlay(Context context, BaiduMap baiduMap) {
        super(baiduMap);
        // baiduMap holds the same map object that the base class keeps in map.
        this.baiduMap = baiduMap;
        this.context = context;
    }

    @Override
    public final List<OverlayOptions> buildOverlayOptions() {
        // Until setPoiList is given a list, null is returned and addToMap adds no markers.
        if (pois == null) {
            return null;
        }
        List<OverlayOptions> overlayOptionses = new ArrayList<>();
        // Unlike the search overlay, every point gets a marker with no cap, and the bundle index
        // is its position in pois.
        for (int i = 0; i < pois.size(); i++) {
            int iconResource = getIconResource(pois.get(i).getType());
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            OverlayOptions options = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(iconResource))
                    .extraInfo(bundle)
                    .position(pois.get(i).getLocation());
            overlayOptionses.add(options);
        }
        return overlayOptionses;
    }

    /**
     * Maps point types 0 to 7 to the parking, fuel, car repair, bank, scenic spot, catering, hotel
     * and service-area icons; any other type returns 0.
     */
    private int getIconResource(int type) {
        int icon = 0;
        switch (type) {
            case 0:
                icon = R.drawable.poi_park;
                break;
            case 1:
                icon = R.drawable.poi_gas;
                break;
            case 2:
                icon = R.drawable.poi_car_fix;
                break;
            case 3:
                icon = R.drawable.poi_bank;
                break;
            case 4:
                icon = R.drawable.poi_spot;
                break;
            case 5:
                icon = R.drawable.poi_catering;
                break;
            case 6:
                icon = R.drawable.poi_hotel;
                break;
            case 7:
                icon = R.drawable.poi_service_area;
                break;
        }
        return icon;
    }

    /**
     * 覆写此方法以改变默认点击行为
     *
     * @param i 被击中的poi在{@link #getPoiList()}中的索引
     * @return 是否处理了该点击事件
     */
    public boolean onPoiSelected(int i) {
        return false;
    }

    /**
     * A new list takes effect only on the next addToMap.
     */
    public void setPoiList(List<CustomPoi> pois) {
        this.pois = pois;
    }

    public List<CustomPoi> getPoiList() {
        return pois;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Clicks on markers from other managers are not handled here.
        if (!overlays.contains(marker)) {
            return false;
        }
        // A marker without extra info has no index to report, so the click is not handled.
        if (marker.getExtraInfo() != null) {
            return onPoiSelected(marker.getExtraInfo().getInt("index"));
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
