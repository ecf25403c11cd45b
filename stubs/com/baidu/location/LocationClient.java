// Stand-in for the Baidu location SDK's LocationClient: the phone's position comes from the system
// properties location.lat / location.lon (default 39.915, 116.404) and location.city (default 北京市),
// reported once on start() through the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    /**
     * Sends one fix with only latitude, longitude and city set, so its radius stays 0, and ignores
     * the option's scan span and coordinate type, which Baidu's client honours.
     */
    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation();
                location.setLatitude(Double.parseDouble(System.getProperty("location.lat", "39.915")));
                location.setLongitude(Double.parseDouble(System.getProperty("location.lon", "116.404")));
                location.setCity(System.getProperty("location.city", "北京市"));
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
