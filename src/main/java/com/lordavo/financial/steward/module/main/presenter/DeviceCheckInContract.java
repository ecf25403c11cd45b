/*
 * Declares reading and saving a device's check-in settings by device id, with a callback for the
 * loaded settings, a success message or an error.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.DeviceCheckIn;

public interface DeviceCheckInContract {

    interface DeviceCheckInCallback {

        void onConfigLoaded(DeviceCheckIn config);

        void onSetSuccess(String msg);

        void onError(String msg);
    }

    void getConfig(int deviceId);

    void setConfig(int deviceId, DeviceCheckIn checkIn);

}
