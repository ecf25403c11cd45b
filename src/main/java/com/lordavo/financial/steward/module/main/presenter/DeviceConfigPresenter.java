/*
 * Connects a device-config view to a model that fetches a device's config and saves a fence
 * radius. Both requests show the view's loading indicator first, so they must be called while a
 * view is attached: getView is used there without the attached check. The model answers through
 * onConfigLoaded or onMessage. Both answers hide the loading indicator and are dropped once the
 * view has detached.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.DeviceConfigRsp;
import com.lordavo.financial.steward.module.main.view.DeviceConfigView;

public class DeviceConfigPresenter extends BasePresenter<DeviceConfigView>
        implements FenceContract.FenceCallback {

    private FenceContract model;

    public DeviceConfigPresenter() {

        // The model gets this presenter as its callback, so every answer it produces comes back
        // through onConfigLoaded or onMessage.
        model = new FenceModel(this);
    }

    public void fetchConfig(int deviceId) {
        getView().showLoading();
        model.getConfig(deviceId);
    }

    public void saveConfig(int deviceId, int radius) {
        getView().showLoading();
        model.setFence(deviceId, radius);
    }

    @Override
    public void onConfigLoaded(DeviceConfigRsp.DeviceConfigBean config) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showDeviceConfig(config);
        }
    }

    @Override
    public void onMessage(String msg) {
        // One path serves every failure or notice from the model, so the view cannot tell from
        // this call alone which request it answers.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMessage(msg);
        }
    }
}
