/*
 * Callback that hands a device configuration result to its screen for display.
 */
package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.DeviceConfigRsp;

public interface DeviceConfigView extends BaseView {

    void showDeviceConfig(DeviceConfigRsp.DeviceConfigBean config);
}
