/*
 * Forwards group and user loads for a group id to a model, passing itself as both callbacks, and
 * shows results on the view while one is attached. No loading indicator is used, and both group
 * and user errors end up in the view's showError.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.UserGroup;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.main.view.UserGroupView;

import java.util.List;

public class UserGroupPresenter extends BasePresenter<UserGroupView>
        implements UserGroupContract.GroupsCallback, UserGroupContract.UsersCallback {

    /**
     * Built without a callback; each load call passes this presenter as the callback instead.
     */
    private UserGroupContract model;

    public UserGroupPresenter() {

        model = new UserGroupModel();
    }

    /**
     * Unlike the callbacks, starting a load does not check for a view.
     */
    public void loadGroups(int groupId) {
        model.loadGroups(groupId, this);
    }

    public void loadUsers(int groupId) {
        model.loadUsers(groupId, this);
    }

    @Override
    public void onGroupsLoaded(List<UserGroup.GroupsBean> groups) {
        if (isViewAttached() && getView() != null) {
            getView().showGroups(groups);
        }
    }

    @Override
    public void onGroupsError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showError(msg);
        }
    }

    @Override
    public void onUsersLoaded(List<Users.UserBean> users) {
        if (isViewAttached() && getView() != null) {
            getView().showUsers(users);
        }
    }

    @Override
    public void onUsersError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showError(msg);
        }
    }
}
