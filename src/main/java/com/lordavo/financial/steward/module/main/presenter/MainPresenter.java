/*
 * Forwards the main screen's device requests (trace, check-in, fence, user location) to one model
 * and relays each kind of result to a matching view method. Unlike the other presenters here, no
 * request touches a loading indicator. Each callback checks that a view is still attached, so late
 * replies are dropped after detach. Every failure arrives through the single onError, whichever
 * request caused it.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.main.view.MainView;

import java.util.List;

public class MainPresenter extends BasePresenter<MainView>
        implements DeviceMonitorContract.DeviceMonitorCallback {

    private DeviceMonitorContract model;


    public MainPresenter() {
        // Passing this as the callback ties the model's lifetime to this presenter; all of the
        // model's results are routed to the overrides below.
        model = new DeviceMonitorModel(this);
    }

    public void cancelTrace(int deviceId) {
        model.cancelTrace(deviceId);
    }

    /**
     * Answer arrives in onFenceSet or onError.
     */
    public void setFence(int radius, int deviceId) {
        // The model takes radius first and device id second, the same order this method receives
        // them in. The other fence calls in this package take the device id first.
        model.setFence(radius, deviceId);
    }

    public void setCheckIn(int deviceId, String checkInDate, int frequency) {
        // The check-in date string and frequency go to the model unchanged; any parsing or
        // checking happens there or further on.
        model.setCheckIn(deviceId, checkInDate, frequency);
    }

    public void locateUser(int deviceId, List<Users.UserBean> users) {
        // The user list is passed through as given; this class neither copies nor checks it.
        model.locateUser(deviceId, users);
    }

    @Override
    public void onCheckInLoaded(DeviceCheckIn data) {
        if (isViewAttached() && getView() != null) {
            getView().showCheckIn(data);
        }
    }

    @Override
    public void onCheckInSet() {
        if (isViewAttached() && getView() != null) {
            // Tells the view that the check-in config was saved. No data comes with it, so the
            // view must re-request it through getCheckIn if it needs the stored values.
            getView().onCheckInSet();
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
            getView().onTraceSet();
        }
    }

    @Override
    public void onTraceCancelled() {
        if (isViewAttached() && getView() != null) {
            getView().onTraceCancelled();
        }
    }

    @Override
    public void onFenceSet() {
        if (isViewAttached() && getView() != null) {
            getView().onFenceSet();
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        if (isViewAttached() && getView() != null) {
            getView().showUserInfo(info);
        }
    }

    /**
     * Shared by all requests, so a failed fence, trace or check-in call shows the same way,
     * through showError.
     */
    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showError(msg);
        }
    }

    public void getTrace(int deviceId) {
        model.getTrace(deviceId);
    }

    public void getCheckIn(int deviceId) {
        model.getCheckIn(deviceId);
    }

    /**
     * The parameters are forwarded in the same order: begin date, end date, interval, then device
     * id last.
     */
    public void setTrace(String beginDate, String endDate, int interval, int deviceId) {
        model.setTrace(beginDate, endDate, interval, deviceId);
    }
}
