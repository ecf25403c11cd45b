package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.AlarmClockConfigRsp;

/**
 * View callbacks for the alarm clock screen; the activity closes itself when onConfigSaved is called.
 */
public interface AlarmClockView extends BaseView {
    void showAlarmClockConfig(AlarmClockConfigRsp rsp);

    void onConfigSaved(String msg);
}
