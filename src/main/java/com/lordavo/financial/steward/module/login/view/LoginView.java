/*
 * Screen callbacks the login presenter uses for field errors, error toasts and home navigation.
 */
package com.lordavo.financial.steward.module.login.view;

import com.lordavo.financial.steward.base.BaseView;

public interface LoginView extends BaseView {
    void showUsernameError();
    void showPasswordError();
    void navigateToHome();
    void showToast(String errorMsg);
}
