/*
 * Drives a week-location view from a WeekConfigModel. Fetch and save show the loading indicator
 * and need an attached view, since getView is used there without the attached check. Each callback
 * hides the indicator only while a view is attached. A save reports its message through
 * onConfigSaved rather than showMessage. A failed save shows the error and then, through the
 * model's reload, the stored config.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.WeekLocationConfigRsp;
import com.lordavo.financial.steward.module.main.view.WeekLocationView;

public class WeekLocationPresenter extends BasePresenter<WeekLocationView>
        implements WeekConfigContract.Callback {

    private WeekConfigContract model;

    public WeekLocationPresenter() {

        model = new WeekConfigModel(this);
    }

    public void fetchConfig(int deviceId) {
        getView().showLoading();
        model.fetchConfig(deviceId);
    }

    public void saveConfig(int deviceId, WeekLocationConfigRsp config) {
        getView().showLoading();
        model.saveConfig(deviceId, config);
    }

    @Override
    public void onConfigLoaded(WeekLocationConfigRsp config) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showWeekLocationConfig(config);
        }
    }

    @Override
    public void onConfigSet(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            // The server message goes to onConfigSaved, so the view can both show it and react to
            // the finished save.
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
