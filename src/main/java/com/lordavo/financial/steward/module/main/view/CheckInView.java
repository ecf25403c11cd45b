/*
 * Callbacks for a check-in screen: show a device check-in result and report that check-in has
 * finished.
 */
package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.DeviceCheckIn;

public interface CheckInView extends BaseView {
    void showCheckIn(DeviceCheckIn checkIn);

    void onCheckInFinished();
}
