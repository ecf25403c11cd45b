package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;

import java.util.List;

/**
 * Contract for building a user's details from an already loaded user list.
 */
public interface UserInfoContract {

    interface UserInfoCallback {
        void onUserInfo(UserInfo userInfo);
        void onError(String msg);
    }

    /**
     * The user id is not used by the code shown here; the match is made on the device id alone.
     */
    void findUserInfo(int userId, int deviceId,
                      List<Users.UserBean> userBeanList,
                      UserInfoContract.UserInfoCallback callback);
}
