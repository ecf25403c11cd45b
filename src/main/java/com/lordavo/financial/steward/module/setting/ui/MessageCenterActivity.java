/*
 * Shows a fixed message page from its annotated layout and title; its empty initView and initData
 * override MenuActivity's, so no menu list is built.
 */
package com.lordavo.financial.steward.module.setting.ui;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;

/**
 * Description: 信息中心。
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_messages,
        toolbarTitle = R.string.message_center
)
public class MessageCenterActivity extends MenuActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
