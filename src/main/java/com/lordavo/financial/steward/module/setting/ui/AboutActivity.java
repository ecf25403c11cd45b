/*
 * Shows the about page, filling the bound version text when initView runs and sending taps on the
 * version-check view to onVersionCheckClick.
 */
package com.lordavo.financial.steward.module.setting.ui;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.util.AppUtils;

/**
 * Description: 关于APP
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_about,
        toolbarTitle = R.string.about
)
public class AboutActivity extends MenuActivity {

    @Bind(R.id.app_version)
    TextView mAppVersion;

    @Override
    protected void initView() {
        // Puts a capital V in front of the version name from AppUtils.
        mAppVersion.setText("V" + AppUtils.getVersionName());
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.version_check)
    void onVersionCheckClick() {
    }
}
