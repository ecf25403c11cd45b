package com.lordavo.financial.steward.module.setting.view;

import com.lordavo.financial.steward.base.BaseView;

/**
 * Description: 设置界面
 */

public interface SettingView extends BaseView {
}
