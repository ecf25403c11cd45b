/*
 * Login screen with username and password fields, clear buttons, and two checkboxes whose state is
 * stored in loginPreferences. Pressing login goes first through LoginPermissionHelper, which calls
 * attemptLogin only once location, phone-state and storage permissions are granted, and
 * attemptLogin hands the field text to LoginPresenter. The presenter answers through the LoginView
 * methods here. A successful login opens HomeActivity, sends device info and starts push. The
 * helper calls the annotated permission handlers directly.
 */
package com.lordavo.financial.steward.module.login.ui;

import android.Manifest;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.baidu.android.pushservice.PushManager;
import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BaseActivity;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.module.login.presenter.LoginPresenter;
import com.lordavo.financial.steward.module.login.view.LoginView;
import com.lordavo.financial.steward.module.main.ui.HomeActivity;
import com.lordavo.financial.steward.util.LogStore;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@ActivityFragmentInject(
		contentViewId = R.layout.activity_login,
		toolbarTitle = R.string.action_login
)
@RuntimePermissions
public class LoginActivity extends BaseActivity implements
        View.OnClickListener,
        View.OnFocusChangeListener,
        CompoundButton.OnCheckedChangeListener,
        LoginView {

	/**
	 * Assigned from the layout by LoginActivity$$ViewBinder and set to null again by its unbind.
	 */
	@Bind(R.id.login_username) EditText mUsernameEt;
	@Bind(R.id.login_password) EditText mPasswordEt;
	@Bind(R.id.login_button) Button mLoginButton;
	@Bind(R.id.login_delete_account) ImageView mDeleteAccount;
	@Bind(R.id.login_delete_pwd) ImageView mDeletePwd;
	@Bind(R.id.login_remember_pwd) CheckBox mRememberPwdChkBox;
	@Bind(R.id.login_auto_login) CheckBox mAutoLoginChkBox;

	@Override
	protected BasePresenter createPresenter() {
		return createLoginPresenter();
	}

	@Override
	protected void initView() {
		toolbar.setVisibility(View.INVISIBLE);

        // Restores the checkbox state. The stored userName and userPassword prefill the fields
        // only when one option is on and both values are non-empty.
        boolean rememberPwd = loginPreferences.getBoolean("remember_pwd", false);
        boolean autoLogin = loginPreferences.getBoolean("auto_login", false);
		mRememberPwdChkBox.setChecked(rememberPwd);
        mAutoLoginChkBox.setChecked(autoLogin);
        if (rememberPwd || autoLogin) {
            if (!TextUtils.isEmpty(userName)) {
                if (!TextUtils.isEmpty(userPassword)) {
                    mUsernameEt.setText(userName);
                    mPasswordEt.setText(userPassword);
                }
            }
        }
	}

	@Override
	protected void initData() {
		mUsernameEt.setOnFocusChangeListener(this);
		mPasswordEt.setOnFocusChangeListener(this);

		mLoginButton.setOnClickListener(this);
		mDeleteAccount.setOnClickListener(this);
		mDeletePwd.setOnClickListener(this);

		mRememberPwdChkBox.setOnCheckedChangeListener(this);
		mAutoLoginChkBox.setOnCheckedChangeListener(this);

		// Each clear button is visible only while its field holds non-blank text; text of only
		// spaces, e.g. "  ", counts as empty after trim.
		mUsernameEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					mDeleteAccount.setVisibility(View.INVISIBLE);
				} else {
					mDeleteAccount.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		mPasswordEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					mDeletePwd.setVisibility(View.INVISIBLE);
				} else {
					mDeletePwd.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		System.exit(0);
	}

	@Override
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                // Login is never started here directly; the helper checks permissions first and
                // calls attemptLogin only when all three are granted.
                LoginPermissionHelper.requestLoginPermissions(this);
                break;
            case R.id.login_delete_account:
                mUsernameEt.setText("");
                break;
            case R.id.login_delete_pwd:
                mPasswordEt.setText("");
                break;
            default:
                break;
        }
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the field's clear button, and gaining focus shows it again only for
        // non-blank text, the same rule the text watchers use.
        switch (v.getId()) {
            case R.id.login_username:
                if (!hasFocus) {
                    mDeleteAccount.setVisibility(View.INVISIBLE);
                } else {
                    if (!TextUtils.isEmpty(mUsernameEt.getText().toString().trim())) {
                        mDeleteAccount.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.login_password:
                if (!hasFocus) {
                    mDeletePwd.setVisibility(View.INVISIBLE);
                } else {
                    if (!TextUtils.isEmpty(mPasswordEt.getText().toString().trim())) {
                        mDeletePwd.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Keeps the rule that auto-login implies remember-password: unchecking remember unchecks
		// auto, and checking auto checks remember. Each such setChecked re-enters this method,
		// which writes the other flag with its own editor. For example, unchecking remember while
		// auto is on stores remember_pwd=false, and the nested call then stores auto_login=false.
		SharedPreferences.Editor editor = loginPreferences.edit();
		switch (compoundButton.getId()) {
		case R.id.login_remember_pwd:
			editor.putBoolean("remember_pwd", isChecked);
			if (!isChecked)
				mAutoLoginChkBox.setChecked(false);
			break;
		case R.id.login_auto_login:
			editor.putBoolean("auto_login", isChecked);
			if (isChecked)
				mRememberPwdChkBox.setChecked(true);
			break;

		default:
			break;
		}
		editor.apply();
	}

    @Override
	public void showUsernameError() {
		mUsernameEt.setError(getString(R.string.username_error));
	}

	@Override
	public void showPasswordError() {
		mPasswordEt.setError(getString(R.string.password_error));
	}

	@Override
	public void navigateToHome() {
		// Home opens first, the mobile info request then goes through the presenter, and push
		// starts with the API key that LogStore.getMetaData returns for the given name.
		navigateTo(HomeActivity.class);

        LoginPresenter presenter = (LoginPresenter) this.presenter;
        presenter.sendMobileInfo();

        String apiKey = LogStore.getMetaData(this, "com.baidu.lbsapi.API_KEY");
        PushManager.startWork(this, 0, apiKey);
	}

    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Called from LoginPermissionHelper once all three permissions are held. It passes the raw
     * field text, and emptiness is checked later by the model.
     */
    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void attemptLogin() {
        LoginPresenter loginPresenter = (LoginPresenter) presenter;
        loginPresenter.doLogin(mUsernameEt.getText().toString(), mPasswordEt.getText().toString());
    }

    /**
     * Called by the helper when a request is denied but a rationale could still be shown, and when
     * the user cancels the rationale.
     */
    @OnPermissionDenied({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        showPermissionDeniedDialog(getString(R.string.can_not_login_by_permission_denied));
    }

    /**
     * Called when permissions are denied and no rationale would be shown, which the helper treats
     * as never-ask-again. The text names the phone, location and storage groups.
     */
    @OnNeverAskAgain({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAskAgain() {
        showNeverAskAgainDialog("电话、位置、存储");
    }

    /**
     * Shown when the system advises a rationale before requesting. The request's proceed asks for
     * the permissions again, and its cancel goes to onPermissionDenied.
     */
    @OnShowRationale({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn, request);
    }

    /**
     * Passes the results on to the helper, which ignores request codes other than its own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoginPermissionHelper.handlePermissionResult(this, requestCode,
                grantResults);
    }
}
