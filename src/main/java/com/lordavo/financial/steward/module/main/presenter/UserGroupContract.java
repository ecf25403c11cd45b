/*
 * Declares loading groups and loading users by group id, each with its own callback type passed
 * per call, so one object can serve both by implementing both interfaces.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.UserGroup;
import com.lordavo.financial.steward.bean.Users;

import java.util.List;

public interface UserGroupContract{
    interface GroupsCallback{
        void onGroupsLoaded(List<UserGroup.GroupsBean> groups);

        void onGroupsError(String msg);
    }

    interface UsersCallback{

        void onUsersLoaded(List<Users.UserBean> users);

        void onUsersError(String msg);
    }

    void loadGroups(int groupId, GroupsCallback callback);

    void loadUsers(int groupId, UsersCallback callback);

}
