/*
 * Drives a trace-config view from a TrackModel. Each request shows the loading indicator, and each
 * callback hides it again if a view is still attached. A successful save or cancel shows the
 * server's message and then calls onTraceFinished, while an error only shows its message. On a
 * failed save the model reloads by itself: onError hides loading first, then onTraceLoaded arrives
 * and shows the stored config without another showLoading.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.module.main.view.TraceView;

public class TrackPresenter extends BasePresenter<TraceView> implements TraceContract.TraceCallback {

    private TraceContract model;

    public TrackPresenter() {

        model = new TrackModel(this);
    }

    public void fetchConfig(int deviceId) {
        // A view must already be attached, because getView is used here without the attached
        // check, as in the other two requests.
        getView().showLoading();
        model.loadTrace(deviceId);
    }

    public void saveConfig(int deviceId, TraceStatus trace) {
        getView().showLoading();
        model.saveTrace(deviceId, trace);
    }

    public void cancelTrack(int deviceId) {
        getView().showLoading();
        model.stopTrace(deviceId);
    }

    @Override
    public void onTraceLoaded(TraceStatus data) {
        if(isViewAttached() && getView() != null){
            getView().hideLoading();
            getView().showTraceStatus(data);
        }
    }

    @Override
    public void onTraceStopped(String msg) {
        if(isViewAttached() && getView() != null){
            getView().hideLoading();
            getView().showMessage(msg);

            // Runs after the message so the view has shown it before it reacts to the finished
            // trace.
            getView().onTraceFinished();
        }
    }

    @Override
    public void onError(String msg) {
        if(isViewAttached() && getView() != null){
            getView().hideLoading();
            getView().showMessage(msg);
        }
    }

    @Override
    public void onTraceSaved(String msg) {
        if(isViewAttached() && getView() != null){
            getView().hideLoading();
            getView().showMessage(msg);

            getView().onTraceFinished();
        }
    }
}
