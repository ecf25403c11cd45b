/*
 * Sends trace-config requests (load, save, cancel) through the apiManager inherited from
 * CachedComponents and routes their results back to a TraceCallback. Each request carries a tag
 * map whose "http_tag" value names the operation. The single onSuccess and onError then switch on
 * that value to pick the callback. A failed save reloads the stored config for the device last
 * saved. That device is kept in pendingId.
 */
package com.lordavo.financial.steward.module.main.presenter;

import android.text.TextUtils;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.ApiResponse;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.TraceStatus;

import java.util.HashMap;
import java.util.Map;

public class TrackModel extends CachedComponents implements ResultCallback, TraceContract {

    private TraceCallback callback;
    /**
     * Set only by saveTrace and read only by onError's set_config branch. If two saves overlap,
     * the later device id wins, and that is the one reloaded.
     */
    private int pendingId;

    public TrackModel(TraceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadTrace(int deviceId) {
        Map<String, Object> tag = new HashMap<>();
        // This tag string must match a case label in onSuccess and onError, or the result is not
        // routed.
        tag.put("http_tag", "get_config");

        apiManager.queryTraceStatus(deviceId, tag, this);
    }

    @Override
    public void saveTrace(int deviceId, TraceStatus trace) {
        pendingId = deviceId;

        Map<String, Object> tag = new HashMap<>();
        tag.put("http_tag", "set_config");

        // Only the begin date, end date and interval of the given TraceStatus are sent, together
        // with the device id.
        apiManager.setTraceConfig(trace.getBeginDate(), trace.getEndDate(), trace.getInterval(), deviceId, tag, this);
    }

    @Override
    public void stopTrace(int deviceId) {
        Map<String, Object> tag = new HashMap<>();
        tag.put("http_tag", "cancel_track");

        apiManager.cancelTraceConfig(deviceId, tag, this);
    }

    @Override
    public void onError(Map tag, ApiException e) {

        // Every request made by this class sets "http_tag", so the cast and the switch always get
        // a non-null string here.
        switch ((String) tag.get("http_tag")) {
            case "set_config":
                // a failed save reloads the stored config
                loadTrace(pendingId);
                break;
        }

        // The detail is preferred. If it is null or empty, for example "", the exception's own
        // message is passed on instead.
        String msg = TextUtils.isEmpty(e.getDetail()) ? e.getMessage() : e.getDetail();
        callback.onError(msg);
    }

    @Override
    public void onSuccess(Map tag, Object result) {

        switch ((String) tag.get("http_tag")) {
            case "get_config":
                callback.onTraceLoaded((TraceStatus) result);
                break;
            case "set_config":
                // Save and cancel both answer with an ApiResponse whose message is handed to the
                // callback, while a load answers with the TraceStatus itself. Unknown tags are
                // ignored.
                ApiResponse response = (ApiResponse) result;
                callback.onTraceSaved(response.getMsg());
                break;
            case "cancel_track":
                callback.onTraceStopped(((ApiResponse) result).getMsg());
                break;
        }
    }
}
