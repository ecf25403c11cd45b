/*
 * Callbacks for a screen listing groups and users: show the group list, show the user list, or
 * report an error message.
 */
package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.UserGroup;
import com.lordavo.financial.steward.bean.Users;

import java.util.List;

public interface UserGroupView extends BaseView {
    void showGroups(List<UserGroup.GroupsBean> list);

    void showUsers(List<Users.UserBean> list);

    void showError(String message);
}
