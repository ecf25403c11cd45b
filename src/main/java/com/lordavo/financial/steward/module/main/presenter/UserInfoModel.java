/*
 * Builds a UserInfo for one device from an already loaded list of Users.UserBean and passes it to
 * the caller's callback at once. findUserInfo finds the bean whose device id matches and copies
 * its person, car and GPS fields into a new UserInfo. A later reply tagged with gpsTag overwrites
 * only the position and base-station fields of that same object and does not call back. Any other
 * reply is cast to UserInfo and forwarded.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.DeviceGps;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;

import java.util.List;
import java.util.Map;

public class UserInfoModel extends CachedComponents implements ResultCallback, UserInfoContract {

    private UserInfoContract.UserInfoCallback callback;

    /**
     * This must equal the http_tag value sent with the device GPS request, because onSuccess
     * compares against it.
     */
    private final String gpsTag = "tag_get_device_gps";

    /**
     * Set by findUserInfo. A GPS reply that arrives before any matching findUserInfo finds it
     * null.
     */
    private UserInfo userInfo = null;


    @Override
    public void onError(Map tagMap, ApiException apiException) {
        // Only the detail text is forwarded, and it may be null.
        callback.onError(apiException.getDetail());
    }

    @Override
    public void onSuccess(Map tagMap, Object o) {
        if (tagMap.get("http_tag").equals(gpsTag)) {
            DeviceGps gps = (DeviceGps) o;
            // Only latitude, longitude and the base-station fields are refreshed; direction, speed
            // and last fix time keep the values copied from the user list.
            userInfo.setLat(gps.getDeviceGps().getLastRealLat());
            userInfo.setLon(gps.getDeviceGps().getLastRealLon());
            userInfo.setBaseStationDate(gps.getDeviceGps().getLastBaseStationDate());
            userInfo.setBaseStationLat(gps.getDeviceGps().getLastBaseStationLat());
            userInfo.setBaseStationLon(gps.getDeviceGps().getLastBaseStationLon());
            userInfo.setBaseStationRange(gps.getDeviceGps().getLastBaseStationRange());
        } else {
            UserInfo info = (UserInfo) o;
            callback.onUserInfo(info);
        }
    }

    @Override
    public void findUserInfo(int userId, int deviceId, List<Users.UserBean> userBeanList, UserInfoCallback callback) {
        this.callback = callback;
        for (Users.UserBean userBean : userBeanList) {
            // Every bean checked before the match must have a device, and the matching one also
            // needs deviceGps, carInfo and user, or the getters below throw NullPointerException.
            if (deviceId == userBean.getDevice().getId()) {
                userInfo = new UserInfo();
                userInfo.setAccStatus(userBean.getDevice().getDeviceGps().getAcc());
                userInfo.setDirection((float) userBean.getDevice().getDeviceGps().getLastRealDirection());
                userInfo.setLastGpsAt(userBean.getDevice().getDeviceGps().getLastRealDate());
                userInfo.setLat(userBean.getDevice().getDeviceGps().getLastRealLat());
                userInfo.setLicense(userBean.getCarInfo().getLicense());
                userInfo.setLon(userBean.getDevice().getDeviceGps().getLastRealLon());
                userInfo.setName(userBean.getUser().getUserName());
                userInfo.setPhone(userBean.getUser().getPhone());
                userInfo.setSerialNumber(userBean.getDevice().getSerialNumber());
                // The int cast truncates toward zero, so a speed of 59.8 becomes 59.
                userInfo.setSpeed((int) userBean.getDevice().getDeviceGps().getLastRealSpeed());
                userInfo.setBaseStationDate(userBean.getDevice().getDeviceGps().getLastBaseStationDate());
                userInfo.setBaseStationLat(userBean.getDevice().getDeviceGps().getLastBaseStationLat());
                userInfo.setBaseStationLon(userBean.getDevice().getDeviceGps().getLastBaseStationLon());
                userInfo.setBaseStationRange(userBean.getDevice().getDeviceGps().getLastBaseStationRange());
                // The loop stops at the first match. If no bean has this device id, userInfo keeps
                // its old value and the callback is never called.
                callback.onUserInfo(userInfo);
                break;
            }
        }
    }
}
