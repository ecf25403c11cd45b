/*
 * Declares loading a device's config and setting its fence radius, with a callback for the loaded
 * config and for any text message.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.DeviceConfigRsp;

public interface FenceContract{

    interface FenceCallback{
        void onConfigLoaded(DeviceConfigRsp.DeviceConfigBean deviceConfig);
        void onMessage(String msg);
    }

    void getConfig(int deviceId);
    void setFence(int deviceId, int radius);

}
