/*
 * Loads and saves a device's week-location config through the inherited apiManager and reports the
 * results to a Callback. Each request carries a tag map whose "http_tag" names the operation, and
 * the shared onSuccess and onError switch on it. A failed save triggers a reload of the stored
 * config for the device last saved, which is held in pendingId. The error message is then passed
 * on.
 */
package com.lordavo.financial.steward.module.main.presenter;

import android.text.TextUtils;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.ApiResponse;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.WeekLocationConfigRsp;

import java.util.HashMap;
import java.util.Map;

public class WeekConfigModel extends CachedComponents implements ResultCallback, WeekConfigContract {

    private Callback callback;
    /**
     * Written only by saveConfig and read only on a failed save. With overlapping saves, the last
     * device id given is the one reloaded.
     */
    private int pendingId;

    public WeekConfigModel(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void fetchConfig(int deviceId) {
        Map<String, Object> tag = new HashMap<>();
        // The tag must match a case in onSuccess and onError. The "get_config" and "set_config"
        // strings are the same ones TrackModel uses, but each model routes only its own requests.
        tag.put("http_tag", "get_config");

        apiManager.queryWeekConfig(deviceId, tag, this);
    }

    @Override
    public void saveConfig(int deviceId, WeekLocationConfigRsp config) {
        pendingId = deviceId;

        Map<String, Object> tag = new HashMap<>();
        tag.put("http_tag", "set_config");

        // Only the week-location time and the week value from the config are sent, with the device
        // id first.
        apiManager.setWeekConfig(deviceId, config.getWeekLocationTime(), config.getWeek(), tag, this);
    }

    @Override
    public void onError(Map tag, ApiException e) {

        switch ((String) tag.get("http_tag")) {
            case "set_config":
                // a failed save reloads the stored config
                fetchConfig(pendingId);
                break;
        }

        // The detail is used when it is not empty, otherwise the exception message. For example, a
        // null detail falls back to getMessage.
        String msg = TextUtils.isEmpty(e.getDetail()) ? e.getMessage() : e.getDetail();
        callback.onError(msg);
    }

    @Override
    public void onSuccess(Map tag, Object result) {

        switch ((String) tag.get("http_tag")) {
            case "get_config":
                callback.onConfigLoaded((WeekLocationConfigRsp) result);
                break;
            case "set_config":
                // A save answers with an ApiResponse, and only its message is passed on. A load
                // answers with the config object itself.
                ApiResponse r = (ApiResponse) result;
                callback.onConfigSet(r.getMsg());
                break;
        }
    }
}
