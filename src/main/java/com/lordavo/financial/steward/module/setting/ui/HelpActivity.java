/*
 * Shows a fixed help page whose layout and toolbar title come from its annotation; the empty
 * initView and initData replace MenuActivity's, so no menu list is built.
 */
package com.lordavo.financial.steward.module.setting.ui;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;

/**
 * Description: 帮助反馈。
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_help,
        toolbarTitle = R.string.help_and_feedback
)
public class HelpActivity extends MenuActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
