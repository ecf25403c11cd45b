/*
 * Declares reading and saving a device's timed-location interval by device id, with a callback for
 * the loaded config, a success message or an error.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.TimingLocationConfigRsp;

public interface TimingLocationContract {

    interface TimingLocationCallback {

        void onConfigLoaded(TimingLocationConfigRsp config);

        void onSetSuccess(String msg);

        void onError(String msg);
    }


    void getConfig(int deviceId);

    void setConfig(int deviceId, int interval);

}
