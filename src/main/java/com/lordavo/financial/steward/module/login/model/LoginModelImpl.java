/*
 * Keeps the login credentials, submits them through the inherited apiManager, and reports back to
 * a LoginListener. The constructor loads the saved name and password from the "login_state"
 * preferences and, if auto_login is set, schedules an automatic login. Both API requests answer
 * through this object's onSuccess and onError, and onSuccess tells them apart by the "key" param.
 * A successful login saves credentials and the group id before it notifies the listener.
 */
package com.lordavo.financial.steward.module.login.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.LoginResponse;
import com.lordavo.financial.steward.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginModelImpl extends CachedComponents implements ResultCallback,
        LoginModel {

    private static final String TAG = "LoginModelImpl";

    /**
     * Last credentials: loaded from preferences in the constructor, replaced by each login() call
     * that passes validation, and written back on success.
     */
    private String userName;
    private String password;

    private SharedPreferences preferences;
    private LoginListener listener;
    private Context context;

    public LoginModelImpl(Context context, LoginListener listener) {
        this.context = context;
        this.listener = listener;
        preferences = context.getSharedPreferences("login_state", Context.MODE_PRIVATE);

        userName = preferences.getString("user_name", "");
        password = preferences.getString("user_pwd", "");
        boolean autoLogin = preferences.getBoolean("auto_login", false);
        if (autoLogin) {
            // Fires once after 300 ms and reads the fields only then, so a login() made in the
            // meantime changes what is auto-submitted; by then the enclosing constructor has
            // returned.
            new CountDownTimer(300, 300) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // execute automatic login
                    if (TextUtils.isEmpty(userName))
                        return;
                    if (TextUtils.isEmpty(password))
                        return;

                    listener.onAutoLogin(userName, password);
                }
            }.start();
        }
    }

    @Override
    public void sendMobileInfo() {
        Map<String, String> params = new HashMap<>();
        // onSuccess uses the "setMobileInfo" key to recognize this request's reply and skip the
        // login handling.
        params.put("key", "setMobileInfo");
        apiManager.sendMobileInfo(params, this);
    }

    @Override
    public void login(String username, String password) {
        // Validation stops at the first empty field, so an empty name and password reports only
        // onUsernameEmpty. The fields are stored only after both checks pass, so onSuccess
        // persists exactly what was sent.
        if (TextUtils.isEmpty(username)) {
            listener.onUsernameEmpty();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            listener.onPasswordEmpty();
            return;
        }

        this.userName = username;
        this.password = password;

        LogUtils.log(TAG, "button login username = " + userName);

        apiManager.login(userName, password, null, this);
    }

    @Override
    public void onError(Map params, ApiException exception) {
        listener.onError(exception.getDetail());
    }

    @Override
    public void onSuccess(Map params, Object object) {
        // the mobile info request needs no further handling
        if (params != null && params.get("key").equals("setMobileInfo"))
            return;

        boolean rememberPwd = preferences.getBoolean("remember_pwd", false);
        boolean autoLogin = preferences.getBoolean("auto_login", false);

        LoginResponse response = (LoginResponse) object;

        SharedPreferences.Editor editor = preferences.edit();
        // Credentials are saved only when either option is on, but group_id is written on every
        // successful login.
        if (rememberPwd || autoLogin) {
            editor.putString("user_name", userName);
            editor.putString("user_pwd", password);
        }
        editor.putInt("group_id", response.getGroupId());
        editor.apply();

        listener.onLoginSuccess();
    }
}
