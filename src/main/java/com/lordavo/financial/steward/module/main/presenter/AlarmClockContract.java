/*
 * Declares reading and saving an alarm time by device id, plus the callback that receives the
 * loaded config, a success message or an error.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.AlarmClockConfigRsp;

public interface AlarmClockContract {

    interface AlarmClockCallback{

        void onConfigLoaded(AlarmClockConfigRsp config);

        void onSetSuccess(String msg);

        void onError(String msg);
    }


    void getConfig(int deviceId);

    void setConfig(int deviceId, String time);
}
