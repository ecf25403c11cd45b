package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.TimingLocationConfigRsp;

/**
 * View for the timed location configuration screen, with an error callback.
 */
public interface TimingLocationView extends BaseView {
    void showTimingLocationConfig(TimingLocationConfigRsp configRsp);

    void showError(String string);
}
