package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.WeekLocationConfigRsp;

/**
 * View for the weekly location configuration screen, with an error callback.
 */
public interface WeekLocationView extends BaseView {
    void showWeekLocationConfig(WeekLocationConfigRsp configRsp);

    void showError(String string);
}
