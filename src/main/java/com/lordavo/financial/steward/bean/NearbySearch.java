/*
 * Carries the inputs for one nearby point-of-interest search with the map SDK's PoiSearch: keyword
 * text, a centre coordinate, a page number and the PoiSearch object that runs it. It has plain
 * fields with getters and setters and no checks or defaults, so pageId starts at 0 and the other
 * fields at null.
 */
package com.lordavo.financial.steward.bean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;

public class NearbySearch {
    // 关键字
    private String keyword;
    /**
     * Held separately from keyword. Nothing in this class ties the two together.
     */
    private String[] keywords;
    //中心点坐标
    private LatLng latLng;
    //分页页码
    private int pageId;
    // 检索检索
    private PoiSearch poiSearch;

    public String getKeyword() {
        return keyword;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getPageId() {
        return pageId;
    }

    public PoiSearch getPoiSearch() {
        return poiSearch;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPoiSearch(PoiSearch poiSearch) {
        this.poiSearch = poiSearch;
    }
}
