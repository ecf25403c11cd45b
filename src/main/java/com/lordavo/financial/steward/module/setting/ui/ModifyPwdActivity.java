/*
 * Holds the change-password form: initView finds three password inputs and a confirm button, and
 * initData makes this activity the button's click listener, so button taps reach onClick.
 */
package com.lordavo.financial.steward.module.setting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;

/**
 * Description: 修改密码
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_modify_pwd,
        toolbarTitle = R.string.modify_password
)
public class ModifyPwdActivity extends MenuActivity implements View.OnClickListener {

    // 新密码
    private EditText mNewPwdInput;
    // 原密码
    private EditText mOldPwdInput;
    // 确认原密码
    private EditText mConfirmOldPwdInput;
    // 确认按钮
    private Button mConfirmButton;

    /**
     * All four views are looked up here; initData uses mConfirmButton, so this has to run first.
     */
    @Override
    protected void initView() {
        mNewPwdInput = (EditText) findViewById(R.id.modify_pwd_new_pwd);
        mOldPwdInput = (EditText) findViewById(R.id.modify_pwd_old_pwd);
        mConfirmOldPwdInput = (EditText) findViewById(R.id.modify_pwd_confirm_old_pwd);
        mConfirmButton = (Button) findViewById(R.id.modify_pwd_confirm_btn);
    }

    @Override
    protected void initData() {
        mConfirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }


}
