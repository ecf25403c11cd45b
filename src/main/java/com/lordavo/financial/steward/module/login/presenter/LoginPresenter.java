/*
 * Connects LoginView to LoginModelImpl. The view calls doLogin or sendMobileInfo, and the model
 * validates and answers through the LoginListener methods here, which drive the view's loading
 * indicator, errors and navigation. Each callback checks that a view is attached and non-null,
 * since the model may answer after the view is gone. The model is built in the constructor, and
 * building it can schedule the delayed auto-login.
 */
package com.lordavo.financial.steward.module.login.presenter;

import android.content.Context;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.module.login.model.LoginModel;
import com.lordavo.financial.steward.module.login.model.LoginModelImpl;
import com.lordavo.financial.steward.module.login.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView> implements LoginModel.LoginListener {

    private LoginModel loginModel;

    public LoginPresenter(Context context) {
        loginModel = new LoginModelImpl(context, this);
    }

    @Override
    public void onUsernameEmpty() {
        if (isViewAttached() && getView() != null) {
            getView().showUsernameError();
            getView().hideLoading();
        }
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(message);
            getView().hideLoading();
        }
    }

    @Override
    public void onAutoLogin(String userName, String password) {
        // Auto-login goes through doLogin, so the loading indicator shows just as it does for a
        // button press.
        doLogin(userName, password);
    }

    @Override
    public void onPasswordEmpty() {
        if (isViewAttached() && getView() != null) {
            getView().showPasswordError();
            getView().hideLoading();
        }
    }

    public void doLogin(String userName, String password) {
        if (isViewAttached() && getView() != null) {
            // Loading shows before validation, so an empty field reaches onUsernameEmpty or
            // onPasswordEmpty, which hide it again.
            getView().showLoading();
        }
        loginModel.login(userName, password);
    }

    @Override
    public void onLoginSuccess() {
        if (isViewAttached() && getView() != null) {
            getView().navigateToHome();
            getView().hideLoading();
        }
    }

    public void sendMobileInfo() {
        loginModel.sendMobileInfo();
    }
}
