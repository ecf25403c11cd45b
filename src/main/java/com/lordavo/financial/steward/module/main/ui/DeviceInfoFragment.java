/*
 * Shows three rows of device details: name with license and address, serial number, and contact
 * phone. initData creates the list and adapter and asks the presenter to load user info for the
 * stored user and device ids, passing the cached user list. showUserInfo rebuilds the rows from
 * the result and also stores the newer of the two position timestamps in preferences. showError
 * shows a short toast.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.DeviceListAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.base.BaseFragment;
import com.lordavo.financial.steward.bean.DeviceInfo;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.util.DateUtils;
import com.lordavo.financial.steward.module.main.presenter.UserInfoPresenter;
import com.lordavo.financial.steward.module.main.view.UserInfoView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_message,
        toolbarTitle = R.string.message
)
public class DeviceInfoFragment extends BaseFragment implements UserInfoView {

    private List<DeviceInfo> deviceInfos;

    @Bind(R.id.fragment_message_list)
    ListView mInfoListView;

    private DeviceListAdapter adapter;

    private static final String TAG = DeviceInfoFragment.class.getSimpleName();

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Created here rather than at declaration, so showUserInfo must not run before initData.
        deviceInfos = new ArrayList<>();
        adapter = new DeviceListAdapter(getActivity(), deviceInfos);
        mInfoListView.setAdapter(adapter);
        int userId = loginPrefs.getInt("user_id", 0);
        int deviceId = loginPrefs.getInt("device_id", 0);
        ((UserInfoPresenter) presenter).loadUserInfo(userId, deviceId, getCachedUserList());
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // Clearing first keeps repeated results from stacking extra rows.
        deviceInfos.clear();
        SharedPreferences.Editor editor = loginPrefs.edit();
        // Stores whichever timestamp parses later. For a base station date of 10:05 and a GPS date
        // of 10:00, the base station date is kept; when they are equal, the GPS date is kept.
        editor.putString("last_gps_at", DateUtils.parseToSeconds(info.getBaseStationDate(), "yyyy-MM-dd HH:mm:ss") > DateUtils.parseToSeconds(info.getLastGpsAt(), "yyyy-MM-dd HH:mm:ss") ? info.getBaseStationDate() : info.getLastGpsAt());
        editor.apply();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setName(info.getName());
        deviceInfo.setLicense(info.getLicense());
        // The address comes from preferences, not from info, and is empty if none was stored.
        deviceInfo.setAddress(loginPrefs.getString("device_address", ""));
        deviceInfos.add(deviceInfo);
        deviceInfo = new DeviceInfo();
        // The second and third rows carry only a name, made of a label followed by the value.
        deviceInfo.setName(getString(R.string.device_card_num)
                + info.getSerialNumber());
        deviceInfos.add(deviceInfo);
        deviceInfo = new DeviceInfo();
        deviceInfo.setName(getString(R.string.contact_phone) + info.getPhone());
        deviceInfos.add(deviceInfo);
        adapter.notifyDataSetChanged();
        Log.d(TAG, "showDeviceInfo: ");
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * initData casts presenter to UserInfoPresenter, so an override must return that type or a
     * subclass.
     */
    protected UserInfoPresenter newPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
}
