package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.bean.UserInfo;

/**
 * Main screen view: check-in, trace status and user info results, plus notices that the fence,
 * check-in or trace was set or the trace cancelled.
 */
public interface MainView extends BaseView {

    void showCheckIn(DeviceCheckIn checkIn);

    void showTraceStatus(TraceStatus traceStatus);

    void showUserInfo(UserInfo userInfo);

    void showError(String string);

    void onFenceSet();

    void onCheckInSet();

    void onTraceSet();

    void onTraceCancelled();
}
