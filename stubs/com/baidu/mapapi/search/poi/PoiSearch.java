// Stand-in for the Baidu search SDK's PoiSearch: searches the places file by keyword (in the type or
// the name) within the bounds; the result reaches the listener through the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceFile;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        // Unlike the server search, matching is a plain substring test on type or name, and only
        // the first pageCapacity hits come back.
        for (PlaceFile.Place p : PlaceFile.load()) {
            if (found.size() < option.pageCapacity && option.bound != null && option.bound.contains(p.location)
                    && (p.type.contains(option.keyword) || p.name.contains(option.keyword))) {
                PoiInfo info = new PoiInfo();
                info.name = p.name;
                info.address = p.address();
                info.phoneNum = p.phone;
                info.location = p.location;
                found.add(info);
            }
        }
        final PoiResult result = found.isEmpty() ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
