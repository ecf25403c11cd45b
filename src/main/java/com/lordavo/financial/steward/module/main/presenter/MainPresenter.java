package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.main.view.MainView;

import java.util.List;

/**
 * Forwards each main-screen action to the device monitor model, which answers through
 * DeviceMonitorCallback.
 */
public class MainPresenter extends BasePresenter<MainView>
        implements DeviceMonitorContract.DeviceMonitorCallback {

    private DeviceMonitorContract model;


    public MainPresenter() {
        model = new DeviceMonitorModel(this);
    }

    /**
     * Answer arrives in onTraceCancelled or onError.
     */
    public void fetchData(int deviceId) {
        model.cancelTrace(deviceId);
    }

    /**
     * Answer arrives in onGroupsLoaded or onError.
     */
    public void fetchPage(int page, int pageSize) {
        model.loadGroups(page, pageSize);
    }

    /**
     * Answer arrives in onCheckInSet or onError.
     */
    public void fetchByKey(int deviceId, String key, int drivingSpeed) {
        model.setCheckIn(deviceId, key, drivingSpeed);
    }

    /**
     * Answer arrives in onUserInfoLoaded or onError.
     */
    public void fetchUsers(int deviceId, List<Users.UserBean> users) {
        model.locateUser(deviceId, users);
    }

    @Override
    public void onCheckInLoaded(DeviceCheckIn data) {
        // Each callback checks attachment because model replies can outlive the view.
        if (isViewAttached() && getView() != null) {
            getView().showCheckIn(data);
        }
    }

    @Override
    public void onCheckInSet() {
        if (isViewAttached() && getView() != null) {
            getView().onTrackingStopped();
        }
    }

    @Override
    public void onTraceLoaded(TraceStatus status) {
        if (isViewAttached() && getView() != null) {
            getView().showTraceStatus(status);
        }
    }

    @Override
    public void onTraceSet() {
        if (isViewAttached() && getView() != null) {
            getView().onAlarmEnabled();
        }
    }

    @Override
    public void onTraceCancelled() {
        if (isViewAttached() && getView() != null) {
            getView().onAlarmDisabled();
        }
    }

    @Override
    public void onGroupsLoaded() {
        if (isViewAttached() && getView() != null) {
            getView().onTrackingStarted();
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        if (isViewAttached() && getView() != null) {
            getView().showUserInfo(info);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showError(msg);
        }
    }

    /**
     * Answer arrives in onTraceLoaded or onError.
     */
    public void deleteItem(int deviceId) {
        model.getTrace(deviceId);
    }

    /**
     * Answer arrives in onCheckInLoaded or onError.
     */
    public void updateItem(int deviceId) {
        model.getCheckIn(deviceId);
    }

    /**
     * Answer arrives in onTraceSet or onError.
     */
    public void submitData(String cmd, String param, int deviceId, int status) {
        model.setTrace(cmd, param, deviceId, status);
    }
}
