/*
 * Lists the account's vehicles so one can be picked, with a group list, All/Online/Offline radio
 * filters, a search box and the car list. initData seeds the list from the "users" intent extra
 * and asks the presenter for groups. Tapping a group asks for that group's users, which come back
 * through showUsers. Users move through three lists: allUsers is the source, searchBaseUsers holds
 * the current filter's result, and displayedUsers, the car adapter's own list, holds that result
 * narrowed by the search text. Tapping a car saves its ids to preferences and returns its index in
 * the extra as markerId.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.GroupsAdapter;
import com.lordavo.financial.steward.adapter.UsersAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BaseActivity;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.UserGroup;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.main.presenter.UserGroupPresenter;
import com.lordavo.financial.steward.module.main.view.UserGroupView;
import com.lordavo.financial.steward.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_car_list,
        toolbarTitle = R.string.car_list
)
public class CarListActivity extends BaseActivity implements UserGroupView{

    @Bind(R.id.current_account)
    TextView mCurrentAccount;
    @Bind(R.id.group_list)
    ListView mGroupList;
    @Bind(R.id.car_list_top_title)
    RadioGroup mCarListTopTitle;
    @Bind(R.id.car_list_content)
    ListView mCarListContent;

    /**
     * Kept parallel to groups: the name at index i belongs to groups.get(i), which
     * onGroupItemClick relies on to turn a tapped row into a group id.
     */
    private List<String> groupNames = new ArrayList<>();
    private UsersAdapter usersAdapter;
    private GroupsAdapter groupsAdapter;
    private List<UserGroup.GroupsBean> groups = new ArrayList<>();
    /**
     * The car adapter holds this list object, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<Users.UserBean> displayedUsers = new ArrayList<>();
    private List<Users.UserBean> allUsers = new ArrayList<>();
    private List<Users.UserBean> searchBaseUsers = new ArrayList<>();

    /**
     * 0 means all, 1 online and 2 offline. It starts at 0, which matches the full list initData
     * shows.
     */
    private int selectedFilter;

    // 显示全部车辆
    private void showAllCars(){
        // Before initData has created the adapter, this does nothing, not even set selectedFilter.
        if(usersAdapter != null) {
            selectedFilter = 0;
            displayedUsers.clear();
            searchBaseUsers.clear();
            displayedUsers.addAll(allUsers);
            // searchBaseUsers gets a copy of the filter result, so a later search narrows it and
            // an empty search restores it. Text already in the search box is not reapplied here.
            searchBaseUsers.addAll(displayedUsers);
            usersAdapter.notifyDataSetChanged();
        }
    }

    // 设备分组中上线的设备
    private void showOnlineCars(){
        if(usersAdapter != null) {
            selectedFilter = 1;
            displayedUsers.clear();
            searchBaseUsers.clear();
            for(Users.UserBean user : allUsers){
                // An ACC value of 1 counts as online. A user whose value is neither 0 nor 1
                // appears only under All.
                if(user.getDevice().getDeviceGps().getAcc() == 1){
                    displayedUsers.add(user);
                }
            }
            searchBaseUsers.addAll(displayedUsers);
            usersAdapter.notifyDataSetChanged();
        }
    }

    // 设备分组中掉线设备, 掉线就是不上线
    private void showOfflineCars(){
        if (usersAdapter != null){
            selectedFilter = 2;
            displayedUsers.clear();
            searchBaseUsers.clear();
            for(Users.UserBean user : allUsers){
                if(user.getDevice().getDeviceGps().getAcc() == 0){
                    displayedUsers.add(user);
                }
            }
            searchBaseUsers.addAll(displayedUsers);
            usersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGroups(List<UserGroup.GroupsBean> groups) {
        // Both lists are rebuilt together so groupNames and groups stay aligned by index.
        groupNames.clear();
        this.groups.clear();
        this.groups.addAll(groups);
        for (UserGroup.GroupsBean group : groups){
            groupNames.add(group.getName());
        }
        groupsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUsers(List<Users.UserBean> users) {
        // Reapplies the current filter to the newly loaded users, so switching groups keeps the
        // All/Online/Offline choice.
        // A new list, so the "users" extra keeps the home screen's list that markerId indexes.
        allUsers = new ArrayList<>(users);
        switch (selectedFilter) {
            case 0:
                showAllCars();
                break;
            case 1:
                showOnlineCars();
                break;
            case 2:
                showOfflineCars();
                break;
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter returns a UserGroupPresenter, which the casts of presenter in initData and
        // onGroupItemClick rely on.
        return newPresenter();
    }

    @OnCheckedChanged({
            R.id.car_all, R.id.car_online, R.id.car_offline
    })
    void carListSelect(CompoundButton buttonView, boolean isChecked){
        // Checking one radio button unchecks the previous one, so this runs twice per switch. For
        // example, going from All to Online calls it with car_all false, which is ignored, then
        // car_online true, which shows online cars.
        switch (buttonView.getId()){
            case R.id.car_all:
                if (isChecked){
                    showAllCars();
                }
                break;
            case R.id.car_online:
                if (isChecked){
                    showOnlineCars();
                }
                break;
            case R.id.car_offline:
                if (isChecked){
                    showOfflineCars();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        ((RadioButton) mCarListTopTitle.getChildAt(0)).setChecked(true);
        // The account label is the current_account string followed by the inherited userName.
        mCurrentAccount.setText(getString(R.string.current_account) + userName);
    }

    @Override
    protected void initData() {

        allUsers = getIntent().getParcelableArrayListExtra("users");
        Log.d("CarListActivity", "initEvents: " + "users.size" + allUsers.size());

        // Both lists start as the full extra list, which matches selectedFilter 0 and the first
        // radio button checked in initView.
        displayedUsers.addAll(allUsers);
        searchBaseUsers.addAll(displayedUsers);

        groupsAdapter = new GroupsAdapter(this, groupNames);
        mGroupList.setAdapter(groupsAdapter);

        usersAdapter = new UsersAdapter(this, displayedUsers);
        mCarListContent.setAdapter(usersAdapter);

        // Groups are loaded for the group_id saved in preferences, or 0 if none is saved; the
        // results arrive in showGroups.
        int groupId = loginPreferences.getInt("group_id", 0);
        ((UserGroupPresenter) presenter).loadGroups(groupId);
    }


    @OnItemClick(R.id.group_list)
    void onGroupItemClick(int position){
        ((UserGroupPresenter) presenter).loadUsers(groups.get(position).getId());
        // The tapped row is marked selected at once, while its users arrive later through
        // showUsers.
        groupsAdapter.setSelectedPosition(position);
        groupsAdapter.notifyDataSetChanged();
    }

    @OnTextChanged(R.id.car_list_search)
    void onSearchChanged(Editable s) {
        // Matching is a case-sensitive substring test on licence, device serial number and full
        // name. For example, key "AB" matches licence "XAB12" but not "xab12". A key of only
        // spaces trims to empty and restores the whole filter result.
        String key = s.toString().trim();
        displayedUsers.clear();
        if(TextUtils.isEmpty(key)) {
            displayedUsers.addAll(searchBaseUsers);

        } else {
            for(Users.UserBean user : searchBaseUsers) {
                if(user.getCarInfo().getLicense().contains(key) || user.getDevice().getSerialNumber().contains(key)
                        || user.getUser().getFullName().contains(key)) {
                    displayedUsers.add(user);
                }
            }
        }
        usersAdapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.car_list_content)
    void onUsersItemClick(int position){
        SharedPreferences.Editor editor = loginPreferences.edit();
        // 当点击某辆车时, 在sp里保存userId, deviceId
        editor.putInt("user_id", displayedUsers.get(position).getUser().getId());
        editor.putInt("device_id", displayedUsers.get(position).getDevice().getId());
        editor.apply();

        // 设置markerId: 所选车辆在全部车辆中的位置
        List<Users.UserBean> homeUsers = getIntent().getParcelableArrayListExtra("users");
        // markerId is the chosen car's index in the "users" extra, matched by device id, and falls
        // back to position when nothing matches. The extra is reread because allUsers may now hold
        // another group's users. For example, extra device ids [7, 9, 4] and chosen device 4 give
        // markerId 2.
        int markerId = position;
        for(int i=0; i<homeUsers.size(); i++) {
            if(displayedUsers.get(position).getDevice().getId() == homeUsers.get(i).getDevice().getId()) {
                markerId = i;
            }
        }
        Intent intent = new Intent();
        LogUtils.log("CarListActivity", "markerId...." + markerId);
        intent.putExtra("markerId", markerId);
        // RESULT_FIRST_USER carries markerId back to the calling screen.
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

    protected UserGroupPresenter newPresenter() {
        return new UserGroupPresenter();
    }

}
