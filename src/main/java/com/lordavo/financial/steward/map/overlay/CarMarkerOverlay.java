/*
 * Draws one marker per vehicle user. The icon comes from the ignition state, the position from the
 * newer of the GPS and base-station fixes, and the rotation from the heading. setUsers stores the
 * list, buildOverlayOptions runs when OverlayManager.addToMap is called, and onMarkerClick passes
 * the stored list index to onCarSelected. Each marker's bundle carries index, speed, accStatus,
 * userId and lastGpsAt for the click handler.
 */
package com.lordavo.financial.steward.map.overlay;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CarMarkerOverlay extends OverlayManager {

    private static final String TAG = "CarMarkerOverlay";

    private List<Users.UserBean> users;

    public CarMarkerOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public List<OverlayOptions> buildOverlayOptions() {
        // With no users set this returns null, and addToMap then adds nothing.
        if (users == null) {
            return null;
        }
        List<OverlayOptions> overlayOptionses = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            Users.UserBean userBean = users.get(i);
            Bundle bundle;
            int iconResource;
            int accStatus;
            int acc = users.get(i).getDevice().getDeviceGps().getAcc();
            // acc 1 is shown green and online, 0 gray and offline, and any other value red and
            // offline.
            if (acc == 1) {
                iconResource = R.drawable.car_green;
                accStatus = R.string.online;
            } else if (users.get(i).getDevice().getDeviceGps().getAcc() == 0) {
                iconResource = R.drawable.car_gray;
                accStatus = R.string.offline;
            } else {
                iconResource = R.drawable.car_red;
                accStatus = R.string.offline;
            }
            // Starts from the GPS fix; the checks below may replace it with the base-station fix.
            LatLng location = new LatLng(userBean.getDevice().getDeviceGps().getLastRealLat(), userBean.getDevice().getDeviceGps().getLastRealLon());
            bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putDouble("speed", userBean.getDevice().getDeviceGps().getLastRealSpeed());
            bundle.putInt("accStatus", accStatus);
            bundle.putInt("userId", userBean.getUser().getId());
            bundle.putString("lastGpsAt", userBean.getDevice().getDeviceGps().getLastRealDate());

            String lastRealDate = userBean.getDevice().getDeviceGps().getLastRealDate();
            String lastBaseStationDate = userBean.getDevice().getDeviceGps().getLastBaseStationDate();
            // When both timestamps exist, the base-station fix wins only if it is strictly newer;
            // when only the base-station time exists, it is used; otherwise the GPS fix stays.
            // DateUtils.parseToSeconds gives 0 for an unparsable string, so such a time counts as
            // the oldest.
            if (!TextUtils.isEmpty(lastRealDate) && !TextUtils.isEmpty(lastBaseStationDate)) {
                long lastRealDateInSeconds = DateUtils.parseToSeconds(lastRealDate, "yyyy-MM-dd HH:mm:ss");
                long lastBaseStationDateInSeconds = DateUtils.parseToSeconds(lastBaseStationDate, "yyyy-MM-dd HH:mm:ss");

                if (lastRealDateInSeconds < lastBaseStationDateInSeconds) {
                    location = new LatLng(userBean.getDevice().getDeviceGps().getLastBaseStationLat(), userBean.getDevice().getDeviceGps().getLastBaseStationLon());
                    // Keeps lastGpsAt matching the fix that is actually shown.
                    bundle.putString("lastGpsAt", userBean.getDevice().getDeviceGps().getLastBaseStationDate());
                }
            } else if (TextUtils.isEmpty(lastRealDate) && !TextUtils.isEmpty(lastBaseStationDate)) {
                location = new LatLng(userBean.getDevice().getDeviceGps().getLastBaseStationLat(), userBean.getDevice().getDeviceGps().getLastBaseStationLon());
                bundle.putString("lastGpsAt", userBean.getDevice().getDeviceGps().getLastBaseStationDate());
            }

            // The rotation is 360 minus the GPS heading, so a heading of 90 rotates the icon by
            // 270. The 0.5 anchor centres the icon on the point, so it turns about its middle.
            OverlayOptions options = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(iconResource))
                    .extraInfo(bundle)
                    .position(location)
                    .rotate(360 - (float) userBean.getDevice().getDeviceGps().getLastRealDirection())
                    .title(userBean.getCarInfo().getLicense())
                    .anchor(0.5f, 0.5f);

            overlayOptionses.add(options);
        }
        return overlayOptionses;
    }

    public void setUsers(List<Users.UserBean> userBeans) {
        this.users = userBeans;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Ignores markers that this manager did not add.
        if (!overlays.contains(marker)) {
            return false;
        }
        if (marker.getExtraInfo() != null) {
            int index = marker.getExtraInfo().getInt("index");
            return onCarSelected(index);
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /**
     * The default returns true, so a click on a car is reported as handled; override this to react
     * to the selection.
     */
    public boolean onCarSelected(int index) {
        return true;
    }
}
