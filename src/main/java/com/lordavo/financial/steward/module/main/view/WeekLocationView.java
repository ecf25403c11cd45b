package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.WeekLocationConfigRsp;

/**
 * View for the weekly location configuration screen, with a callback for a saved configuration.
 */
public interface WeekLocationView extends BaseView {
    void showWeekLocationConfig(WeekLocationConfigRsp configRsp);

    void onConfigSaved(String msg);
}
