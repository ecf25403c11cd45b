/*
 * Connects a timed-location view to a model that this presenter builds with itself as the
 * callback. Fetch and save show a loading indicator and then hand off to the model. Each callback,
 * only while a view is attached, hides the indicator and passes on the config, the saved message
 * or the error.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.TimingLocationConfigRsp;
import com.lordavo.financial.steward.module.main.view.TimingLocationView;

public class TimingLocationPresenter extends BasePresenter<TimingLocationView>
        implements TimingLocationContract.TimingLocationCallback {

    private TimingLocationContract model;

    public TimingLocationPresenter() {

        model = new TimingLocationModel(this);
    }

    /**
     * Needs an attached view, because the view is used here without the attachment check the
     * callbacks make.
     */
    public void fetchConfig(int deviceId) {
        getView().showLoading();
        model.getConfig(deviceId);
    }

    public void saveConfig(int deviceId, int interval) {
        getView().showLoading();
        model.setConfig(deviceId, interval);
    }

    @Override
    public void onConfigLoaded(TimingLocationConfigRsp rsp) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showTimingLocationConfig(rsp);
        }
    }

    @Override
    public void onSetSuccess(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onConfigSaved(msg);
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
