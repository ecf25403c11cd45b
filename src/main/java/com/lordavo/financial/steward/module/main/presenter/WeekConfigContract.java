/*
 * Declares the two requests a week-location config model serves and the Callback through which
 * their result or an error message returns.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.WeekLocationConfigRsp;

public interface WeekConfigContract {

    interface Callback {
        void onConfigLoaded(WeekLocationConfigRsp config);

        /**
         * In WeekConfigModel the message is the ApiResponse message from a successful save.
         */
        void onConfigSet(String msg);

        void onError(String msg);
    }

    void fetchConfig(int deviceId);

    void saveConfig(int deviceId, WeekLocationConfigRsp config);
}
