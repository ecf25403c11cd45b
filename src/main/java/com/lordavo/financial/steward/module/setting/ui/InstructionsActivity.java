/*
 * Shows a fixed instructions page from its annotated layout and title; its empty hooks replace
 * MenuActivity's, so the inherited menu list setup does not run.
 */
package com.lordavo.financial.steward.module.setting.ui;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;

/**
 * Description: 使用指南。
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_instructions,
        toolbarTitle = R.string.instructions
)
public class InstructionsActivity extends MenuActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }
}
