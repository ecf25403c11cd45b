/*
 * Sends each device-monitor request through the inherited api manager with its own http_tag, and
 * both result methods switch on that tag to pick the callback method and the type to cast to. Set
 * and cancel replies only signal completion, while get replies pass on the typed result. Locating
 * a user takes two steps: locateUser builds a UserInfo from the cached list and requests fresh
 * GPS, and the get_device_gps reply completes that same object before delivering it.
 */
package com.lordavo.financial.steward.module.main.presenter;

import android.text.TextUtils;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.DeviceGps;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.crash.ErrorCodes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class DeviceMonitorModel extends CachedComponents implements ResultCallback, DeviceMonitorContract {

    private DeviceMonitorCallback callback;
    /**
     * Holds the partly filled UserInfo between locateUser and the get_device_gps reply. A second
     * locateUser before that reply replaces it, so the reply fills whichever object was built
     * last.
     */
    private UserInfo userInfo = null;

    public DeviceMonitorModel(DeviceMonitorCallback callback){
        this.callback = callback;
    }

    @Override
    public void setFence(int radius, int deviceId) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "set_fence");
        apiManager.setDeviceFence(radius, deviceId, tagMap, this);
    }

    @Override
    public void setCheckIn(int deviceId, String checkInDate, int frequency) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "set_checkin");
        apiManager.setCheckInConfig(deviceId, checkInDate, frequency, tagMap, this);
    }

    @Override
    public void locateUser(int deviceId, List<Users.UserBean> userList) {
        // Only the first entry whose device id equals deviceId is used. With no match, nothing is
        // built, no request is sent and the callback never hears back.
        for (Users.UserBean userBean : userList) {
            if (deviceId == userBean.getDevice().getId()) {
                this.userInfo = new UserInfo();
                // These fields come from the cached list entry; lat and lon set here are
                // overwritten when the GPS reply arrives.
                this.userInfo.setAccStatus(userBean.getDevice().getDeviceGps().getAcc());
                this.userInfo.setDirection((float) userBean.getDevice().getDeviceGps().getLastRealDirection());
                this.userInfo.setLastGpsAt(userBean.getDevice().getDeviceGps().getLastRealDate());
                this.userInfo.setLat(userBean.getDevice().getDeviceGps().getLastRealLat());
                this.userInfo.setLicense(userBean.getCarInfo().getLicense());
                this.userInfo.setLon(userBean.getDevice().getDeviceGps().getLastRealLon());
                this.userInfo.setName(userBean.getUser().getUserName());
                this.userInfo.setPhone(userBean.getUser().getPhone());
                this.userInfo.setSerialNumber(userBean.getDevice().getSerialNumber());
                // The int cast drops any fraction, so a speed of 42.8 becomes 42.
                this.userInfo.setSpeed((int) userBean.getDevice().getDeviceGps().getLastRealSpeed());
                Map<String, Object> tagMap = new HashMap<>();
                tagMap.put("http_tag", "get_device_gps");
                // The GPS request goes out only after userInfo is filled, because the reply writes
                // into this object.
                apiManager.queryDeviceGps(deviceId, tagMap, this);
                break;
            }
        }
    }

    @Override
    public void setTrace(String beginDate, String endDate, int interval, int deviceId) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "set_trace");
        apiManager.setTraceConfig(beginDate, endDate, interval, deviceId, tagMap, this);
    }

    @Override
    public void onError(Map tagMap, ApiException apiException) {
        String tag = tagMap.get("http_tag").toString();
        // An empty tag ends handling without notifying the callback.
        if (TextUtils.isEmpty(tag)) return;
        switch (tag) {
            // Failures of the check-in query are dropped with no callback, so a caller waiting on
            // onCheckInLoaded gets nothing.
            case "get_checkin":
                break;
            default:
                // Prefers the server's detail text; when that is empty, ErrorCodes turns the error
                // code into a message.
                String msg = TextUtils.isEmpty(apiException.getDetail()) ?
                        ErrorCodes.getErrorMessage(apiException.getCode()) : apiException.getDetail();
                callback.onError(msg);
                break;
        }
    }

    @Override
    public void onSuccess(Map tagMap, Object o) {
        String tag = tagMap.get("http_tag").toString();
        if (TextUtils.isEmpty(tag)) return;
        // Tags with no case fall out of the switch with no callback.
        switch (tag) {
            // Set and cancel replies ignore the result object and only report completion.
            case "set_fence":
                callback.onFenceSet();
                break;
            case "set_trace":
                callback.onTraceSet();
                break;
            case "set_checkin":
                callback.onCheckInSet();
                break;
            case "cancel_trace":
                callback.onTraceCancelled();
                break;
            // Get replies are cast to the type their tag implies, and a reply of any other type
            // fails the cast.
            case "get_trace":
                TraceStatus traceRsp = (TraceStatus) o;
                callback.onTraceLoaded(traceRsp);
                break;
            case "get_checkin":
                DeviceCheckIn checkIn = (DeviceCheckIn) o;
                callback.onCheckInLoaded(checkIn);
                break;
            case "get_device_gps":
                // Refreshes the position from the live GPS reply and adds the base-station fields
                // before handing the same UserInfo to the callback.
                DeviceGps gps = (DeviceGps) o;
                this.userInfo.setLat(gps.getDeviceGps().getLastRealLat());
                this.userInfo.setLon(gps.getDeviceGps().getLastRealLon());
                this.userInfo.setBaseStationDate(gps.getDeviceGps().getLastBaseStationDate());
                this.userInfo.setBaseStationLat(gps.getDeviceGps().getLastBaseStationLat());
                this.userInfo.setBaseStationLon(gps.getDeviceGps().getLastBaseStationLon());
                this.userInfo.setBaseStationRange(gps.getDeviceGps().getLastBaseStationRange());
                callback.onUserInfoLoaded(this.userInfo);
                break;
            case "get_userinfo":
                UserInfo userInfo = (UserInfo) o;
                callback.onUserInfoLoaded(userInfo);
                break;
        }

    }


    @Override
    public void cancelTrace(int deviceId) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "cancel_trace");
        apiManager.cancelTraceConfig(deviceId, tagMap, this);
    }

    @Override
    public void getTrace(int deviceId) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "get_trace");
        apiManager.queryTraceStatus(deviceId, tagMap, this);
    }

    @Override
    public void getCheckIn(int deviceId) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "get_checkin");
        apiManager.queryCheckIn(deviceId, tagMap, this);
    }
}
