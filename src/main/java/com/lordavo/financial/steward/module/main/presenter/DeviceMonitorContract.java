package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;

import java.util.List;

/**
 * Contract for the device monitor screen: check-in, trace, fence and locating a user.
 */
@SuppressWarnings("ALL")
public interface DeviceMonitorContract {

    interface DeviceMonitorCallback {
        /**
         * Called after loadGroups, which sends a fence change.
         */
        void onGroupsLoaded();
        void onCheckInSet();
        void onTraceSet();
        void onTraceCancelled();
        void onTraceLoaded(TraceStatus traceStatus);
        void onCheckInLoaded(DeviceCheckIn checkInBean);
        void onUserInfoLoaded(UserInfo userInfo);
        void onError(String msg);
    }

    /**
     * Sends a fence-mode change despite the name; mode and deviceId go to the fence API.
     */
    void loadGroups(int mode, int deviceId);

    void setCheckIn(int mDeviceId, String format, int checkinFrequency);

    /**
     * The located user's information arrives later through onUserInfoLoaded once fresh GPS data is
     * fetched.
     */
    void locateUser(int mDeviceId, List<Users.UserBean> userList);

    /**
     * Takes no device id; the format string is passed first to the trace API.
     */
    void setTrace(String format, String startTimeString, int interval, int duration);

    void getTrace(int mDeviceId);

    void getCheckIn(int mDeviceId);

    void cancelTrace(int mDeviceId);
}
