/*
 * Map overlay for a POI search result, keeping the context, map and result it was built with.
 */
package com.lordavo.financial.steward.poi;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.PoiResult;
import com.lordavo.financial.steward.map.overlay.BaseMapOverlay;

public class PoiOverlay extends BaseMapOverlay {

    private BaiduMap baiduMap;
    private Context context;
    private PoiResult poiResult;

    public PoiOverlay(Context context, BaiduMap baiduMap, PoiResult poiResult) {
        super(baiduMap);
        this.context = context;
        this.poiResult = poiResult;
        this.baiduMap = baiduMap;

    }

    @Override
    public boolean onPoiClick(int i) {
        // The base result is ignored; every POI click reports true.
        super.onPoiClick(i);
        return true;
    }
}
