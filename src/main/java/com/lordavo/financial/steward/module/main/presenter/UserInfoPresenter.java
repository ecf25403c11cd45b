/*
 * Finds one user's details in a list the caller already holds, showing a loading indicator until
 * the model answers through onUserInfo or onError.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.main.view.UserInfoView;

import java.util.List;

/**
 * Looks up user info for a user, device and user list.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView>
        implements UserInfoContract.UserInfoCallback {

    private UserInfoContract model;

    public UserInfoPresenter() {

        model = new UserInfoModel();
    }

    /**
     * Does nothing when no view is attached: neither the indicator nor the model lookup is
     * started.
     */
    public void loadUserInfo(int userId, int deviceId, List<Users.UserBean> users) {
        if (isViewAttached() && getView() != null) {
            getView().showLoading();
            model.findUserInfo(userId, deviceId, users, this);
        }
    }

    @Override
    public void onUserInfo(UserInfo info) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showUserInfo(info);
        }
    }

    /**
     * Errors go to the view's showError, after the indicator is hidden.
     */
    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showError(msg);
        }
    }
}
