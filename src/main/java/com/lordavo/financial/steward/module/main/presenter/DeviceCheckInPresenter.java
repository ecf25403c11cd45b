/*
 * Connects a check-in view to a model that is built with this presenter as its callback. Fetch and
 * submit show a loading indicator and hand off to the model. Each callback, only while a view is
 * attached, hides the indicator and updates the view.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.module.main.view.CheckInView;

public class DeviceCheckInPresenter extends BasePresenter<CheckInView>
        implements DeviceCheckInContract.DeviceCheckInCallback{

    private DeviceCheckInContract model;

    public DeviceCheckInPresenter() {

        model = new DeviceCheckInModel(this);
    }

    /**
     * Needs an attached view, because the view is called here without the check the callbacks
     * make.
     */
    public void fetchCheckIn(int deviceId) {
        getView().showLoading();
        model.getConfig(deviceId);
    }

    public void submitCheckIn(int deviceId, DeviceCheckIn deviceCheckIn) {
        getView().showLoading();
        model.setConfig(deviceId, deviceCheckIn);
    }

    @Override
    public void onConfigLoaded(DeviceCheckIn deviceCheckIn) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showCheckIn(deviceCheckIn);
        }
    }

    /**
     * After a save, the message is shown first and only then is the view told that check-in has
     * finished.
     */
    @Override
    public void onSetSuccess(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMessage(msg);
            getView().onCheckInFinished();
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMessage(msg);
        }
    }
}
