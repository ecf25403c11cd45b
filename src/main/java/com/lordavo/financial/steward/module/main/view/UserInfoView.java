/*
 * Callbacks for a user info screen: display the user's details or show an error message.
 */
package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.UserInfo;

public interface UserInfoView extends BaseView {

    void showUserInfo(UserInfo userInfo);

    void showError(String message);
}
