/*
 * Connects LoginActivity's seven widget fields to views found by id, and clears them again on
 * unbind.
 */
package com.lordavo.financial.steward.module.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.login_username,
				"field 'mUsernameEt'");
		target.mUsernameEt = finder.castView(view, R.id.login_username,
				"field 'mUsernameEt'");
		view = finder.findRequiredView(source, R.id.login_password,
				"field 'mPasswordEt'");
		target.mPasswordEt = finder.castView(view, R.id.login_password,
				"field 'mPasswordEt'");
		view = finder.findRequiredView(source, R.id.login_button,
				"field 'mLoginButton'");
		target.mLoginButton = finder.castView(view, R.id.login_button,
				"field 'mLoginButton'");
		view = finder.findRequiredView(source, R.id.login_delete_account,
				"field 'mDeleteAccount'");
		target.mDeleteAccount = finder.castView(view, R.id.login_delete_account,
				"field 'mDeleteAccount'");
		view = finder.findRequiredView(source, R.id.login_delete_pwd,
				"field 'mDeletePwd'");
		target.mDeletePwd = finder.castView(view, R.id.login_delete_pwd,
				"field 'mDeletePwd'");
		view = finder.findRequiredView(source, R.id.login_remember_pwd,
				"field 'mRememberPwdChkBox'");
		target.mRememberPwdChkBox = finder.castView(view,
				R.id.login_remember_pwd, "field 'mRememberPwdChkBox'");
		view = finder.findRequiredView(source, R.id.login_auto_login,
				"field 'mAutoLoginChkBox'");
		target.mAutoLoginChkBox = finder.castView(view, R.id.login_auto_login,
				"field 'mAutoLoginChkBox'");
	}

	@Override
	public void unbind(T target) {
		target.mUsernameEt = null;
		target.mPasswordEt = null;
		target.mLoginButton = null;
		target.mDeleteAccount = null;
		target.mDeletePwd = null;
		target.mRememberPwdChkBox = null;
		target.mAutoLoginChkBox = null;
	}
}
