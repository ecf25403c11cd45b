/*
 * Contract for the login model: it validates and submits credentials, sends device info, and
 * reports each outcome to a LoginListener.
 */
package com.lordavo.financial.steward.module.login.model;

public interface LoginModel {
    void login(String userName, String password);
    void sendMobileInfo();

    interface LoginListener {
        void onUsernameEmpty();
        void onPasswordEmpty();
        void onAutoLogin(String username, String password);
        void onError(String errorMsg);
        void onLoginSuccess();
    }
}
