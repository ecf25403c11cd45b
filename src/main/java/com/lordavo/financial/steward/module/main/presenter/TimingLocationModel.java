/*
 * Loads and saves a device's timed-location interval through apiManager and reports the results to
 * one TimingLocationCallback. Both requests use this object as their listener, and the "http_tag"
 * value in each tag map tells onSuccess and onError which request a reply belongs to. The interval
 * is sent as a plain int, and the server's current configuration comes back as a
 * TimingLocationConfigRsp.
 */
package com.lordavo.financial.steward.module.main.presenter;

import android.text.TextUtils;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.ApiResponse;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.TimingLocationConfigRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * Same flow as AlarmClockModel: a failed set reloads the configuration and then reports the
 * error.
 */
public class TimingLocationModel extends CachedComponents implements ResultCallback, TimingLocationContract {

    private TimingLocationCallback callback;
    /**
     * deviceId is set only by setConfig, so a failed save reloads the configuration of the device
     * most recently saved.
     */
    private int deviceId;

    public TimingLocationModel(TimingLocationCallback callback){
        this.callback = callback;
    }



    @Override
    public void getConfig(int deviceId) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "get_config");
        apiManager.queryTimingConfig(deviceId, tagMap, this);
    }

    @Override
    public void setConfig(int deviceId, int interval) {
        this.deviceId = deviceId;
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "set_config");
        // The interval is passed on as given; no range check happens here.
        apiManager.setTimingConfig(deviceId, interval, tagMap, this);
    }

    @Override
    public void onError(Map tagMap, ApiException apiException) {
        switch ((String) tagMap.get("http_tag")) {
            case "set_config":
                // reload the current configuration after a failed update
                getConfig(deviceId);
                break;
            default:
                break;
        }
        // 显示错误信息
        String msg = TextUtils.isEmpty(apiException.getDetail()) ?
                apiException.getMessage() : apiException.getDetail();
        // The detail text is preferred; when it is null or empty, the exception's message is
        // reported instead.
        callback.onError(msg);
    }

    @Override
    public void onSuccess(Map tagMap, Object o) {
        switch ((String) tagMap.get("http_tag")) {
            case "get_config":
                // A reply under get_config must be a TimingLocationConfigRsp, or the cast throws
                // ClassCastException.
                TimingLocationConfigRsp rsp = (TimingLocationConfigRsp) o;
                callback.onConfigLoaded(rsp);
                break;
            case "set_config":
                ApiResponse response = (ApiResponse) o;
                // The success message is the server's msg text from the base response.
                callback.onSetSuccess(response.getMsg());
                break;
        }
    }
}
