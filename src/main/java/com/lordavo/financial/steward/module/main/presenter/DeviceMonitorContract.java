/*
 * Declares the device-monitor operations: fence, check-in and trace settings, reading trace and
 * check-in state, and locating a user's device. All of them answer through one callback, which has
 * a method per result and a shared onError.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;

import java.util.List;

@SuppressWarnings("ALL")
public interface DeviceMonitorContract {

    interface DeviceMonitorCallback {
        void onFenceSet();
        void onCheckInSet();
        void onTraceSet();
        void onTraceCancelled();
        void onTraceLoaded(TraceStatus traceStatus);
        void onCheckInLoaded(DeviceCheckIn checkInBean);
        void onUserInfoLoaded(UserInfo userInfo);
        void onError(String msg);
    }

    void setFence(int radius, int deviceId);

    void setCheckIn(int deviceId, String checkInDate, int frequency);

    /**
     * The list entries are searched for the one whose device id matches; with no match, the
     * callback is never called.
     */
    void locateUser(int deviceId, List<Users.UserBean> userList);

    void setTrace(String beginDate, String endDate, int interval, int deviceId);

    void getTrace(int deviceId);

    void getCheckIn(int deviceId);

    void cancelTrace(int deviceId);
}
