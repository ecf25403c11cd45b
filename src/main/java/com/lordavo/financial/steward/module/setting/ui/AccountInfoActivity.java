/*
 * Shows the account screen: initView looks up its views by id and fills the name and account rows,
 * then initData registers this activity as click listener on the password and switch controls.
 * Because both hooks are overridden, MenuActivity's list setup in them is not run here.
 */
package com.lordavo.financial.steward.module.setting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;

/**
 * Description: 用户账户信息。
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_account,
        toolbarTitle = R.string.account_info
)
public class AccountInfoActivity extends MenuActivity implements View.OnClickListener {

    // 用户帐号姓名
    private TextView mAccountName;
    // 帐号
    private TextView mAccountNum;
    // 修改密码
    private TextView mModifyPwdView;
    // 切换帐号
    private Button mSwitchAccountButton;

    @Override
    protected void initView() {
        // Views are looked up by id here rather than bound, and initData depends on these fields
        // already being set when it attaches listeners.
        mAccountName = (TextView) findViewById(R.id.account_name);
        mAccountNum = (TextView) findViewById(R.id.account_num);
        mModifyPwdView = (TextView) findViewById(R.id.account_modify_pwd);
        mSwitchAccountButton = (Button) findViewById(R.id.account_switch);

        // 显示本地帐号
        mAccountName.setText(getString(R.string.name) + userName);
        // Both rows append the same inherited userName to their label string, so the name row and
        // the account row show the same value.
        mAccountNum.setText(getString(R.string.account) + userName);
    }

    @Override
    protected void initData() {
        mModifyPwdView.setOnClickListener(this);
        mSwitchAccountButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the change-password id leads anywhere; every other id, the switch button's
        // included, reaches the default branch and does nothing.
        switch (v.getId()) {
            // 修改密码
            case R.id.account_modify_pwd:
                navigateTo(ModifyPwdActivity.class);
                break;
            default:
                break;
        }
    }
}
