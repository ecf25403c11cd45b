/*
 * Shows a fixed service page from its annotated layout and title; the empty hooks override
 * MenuActivity's, so the inherited list setup does not run.
 */
package com.lordavo.financial.steward.module.setting.ui;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;

/**
 * Description: 服务信息
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_server,
        toolbarTitle = R.string.service_info
)
public class ServerInfoActivity extends MenuActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
