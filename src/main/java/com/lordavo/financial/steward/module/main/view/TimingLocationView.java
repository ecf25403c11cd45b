package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.TimingLocationConfigRsp;

/**
 * View for the timed location configuration screen, with a callback for a saved configuration.
 */
public interface TimingLocationView extends BaseView {
    void showTimingLocationConfig(TimingLocationConfigRsp configRsp);

    void onConfigSaved(String msg);
}
