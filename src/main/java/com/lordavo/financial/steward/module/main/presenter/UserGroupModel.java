/*
 * Loads the groups and the users of a group through apiManager and hands the lists to the callback
 * given with each call. This object is the listener for both requests, and replies are routed by
 * the "http_tag" string. Only the latest callback of each kind is held, so if loadGroups is called
 * twice before the first reply arrives, both replies go to the newer callback.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.UserGroup;
import com.lordavo.financial.steward.bean.Users;

import java.util.HashMap;
import java.util.Map;

public class UserGroupModel extends CachedComponents implements ResultCallback, UserGroupContract {

    private UsersCallback usersCallback;

    private GroupsCallback groupsCallback;

    @Override
    public void loadGroups(int groupId, GroupsCallback callback) {
        // The callback is stored before the request starts, so a reply can never arrive while the
        // matching field is still unset.
        this.groupsCallback = callback;
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "get_groups");
        apiManager.queryUserGroup(groupId, tagMap, this);
    }

    @Override
    public void loadUsers(int groupId, UsersCallback callback) {
        this.usersCallback = callback;
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "get_users");
        apiManager.queryUser(groupId, tagMap, this);
    }


    @Override
    public void onError(Map tagMap, ApiException apiException) {
        if (tagMap.get("http_tag").equals("get_groups")) {
            // Only the exception's detail text is passed on, and it can be null or empty; the
            // message is not used.
            groupsCallback.onGroupsError(apiException.getDetail());
        } else if (tagMap.get("http_tag").equals("get_users")) {
            usersCallback.onUsersError(apiException.getDetail());
        }

    }

    @Override
    public void onSuccess(Map tagMap, Object o) {
        if (tagMap.get("http_tag").equals("get_groups")){
            UserGroup userGroup = (UserGroup) o;
            // The list can be null if the reply lacked groupList.
            groupsCallback.onGroupsLoaded(userGroup.getGroupList());
        }else if (tagMap.get("http_tag").equals("get_users")){
            Users users = (Users) o;
            usersCallback.onUsersLoaded(users.getUserList());
        }

    }
}
