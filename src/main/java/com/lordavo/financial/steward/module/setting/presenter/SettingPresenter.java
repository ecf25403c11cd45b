package com.lordavo.financial.steward.module.setting.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.module.setting.view.SettingView;

/**
 * Description: 设置界面主持。
 */

public class SettingPresenter extends BasePresenter<SettingView> {}
