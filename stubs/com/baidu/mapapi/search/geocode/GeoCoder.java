// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding gives the nearest place of the places
// file within 5 km (else RESULT_NOT_FOUND); the result reaches the listener through the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceFile;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        PlaceFile.Place nearest = null;
        double best = 5000;
        if (option.location != null) {
            // The real search asks a server; this one rereads the places file on every call, on
            // the calling thread.
            for (PlaceFile.Place p : PlaceFile.load()) {
                double d = DistanceUtil.getDistance(option.location, p.location);
                if (d <= best) {
                    best = d;
                    nearest = p;
                }
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.address = nearest.address();
            result.sematicDescription = nearest.name + "附近" + Math.round(best) + "米";
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.province = nearest.province;
            result.addressDetail.city = nearest.city;
            result.addressDetail.district = nearest.district;
            result.addressDetail.street = nearest.street;
            result.addressDetail.streetNumber = nearest.streetNumber;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
