/*
 * Connects an alarm-clock view to a model that this presenter builds with itself as the callback.
 * A view request shows a loading indicator and then hands off to the model. Each callback hides
 * the indicator and forwards the config, success text or error to the view. Callbacks that arrive
 * with no view attached are dropped.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.AlarmClockConfigRsp;
import com.lordavo.financial.steward.module.main.view.AlarmClockView;

public class AlarmClockPresenter extends BasePresenter<AlarmClockView>
        implements AlarmClockContract.AlarmClockCallback{

    private AlarmClockContract model;

    public AlarmClockPresenter() {

        model = new AlarmClockModel(this);
    }

    /**
     * Needs an attached view, because the view is used here without the attachment check the
     * callbacks make.
     */
    public void fetchConfig(int deviceId) {
        getView().showLoading();
        model.getConfig(deviceId);
    }

    public void saveAlarm(int deviceId, String alarm) {
        getView().showLoading();
        model.setConfig(deviceId, alarm);
    }

    @Override
    public void onConfigLoaded(AlarmClockConfigRsp rsp) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showAlarmClockConfig(rsp);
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
