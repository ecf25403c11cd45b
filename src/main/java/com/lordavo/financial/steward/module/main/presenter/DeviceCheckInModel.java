/*
 * Loads and saves a device's check-in settings through apiManager and reports the results to a
 * single DeviceCheckInCallback. Each request tags its map with "http_tag", and onSuccess and
 * onError branch on that string. A failed save first requests the configuration again, then
 * reports the error, so the view receives the reload result after the error message.
 */
package com.lordavo.financial.steward.module.main.presenter;

import android.text.TextUtils;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.ApiResponse;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.DeviceCheckIn;

import java.util.HashMap;
import java.util.Map;

/**
 * Mirrors AlarmClockModel: one listener, with replies told apart by the "http_tag" value.
 */
public class DeviceCheckInModel extends CachedComponents implements ResultCallback, DeviceCheckInContract {

    private DeviceCheckInCallback callback;
    /**
     * deviceId is kept only for the reload after a failed save, and only setConfig updates it.
     */
    private int deviceId;

    public DeviceCheckInModel(DeviceCheckInCallback callback){
        this.callback = callback;
    }

    @Override
    public void getConfig(int deviceId) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "get_config");
        apiManager.queryCheckIn(deviceId, tagMap, this);
    }

    @Override
    public void setConfig(int deviceId, DeviceCheckIn checkIn) {
        this.deviceId = deviceId;
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "set_config");
        // The check-in date and frequency are read from the bean and sent as two separate
        // parameters. A null checkIn throws before any request is made.
        apiManager.setCheckInConfig(deviceId, checkIn.getCheckInDate(), checkIn.getFrequency(), tagMap, this);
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
        // The detail text is used unless it is null or empty; in that case the exception's message
        // is shown.
        callback.onError(msg);
    }

    @Override
    public void onSuccess(Map tagMap, Object o) {
        switch ((String) tagMap.get("http_tag")) {
            case "get_config":
                // The cast expects the reply for this tag to be a DeviceCheckIn; the same bean
                // type is used both to send and to receive the configuration.
                DeviceCheckIn rsp = (DeviceCheckIn) o;
                callback.onConfigLoaded(rsp);
                break;
            case "set_config":
                ApiResponse response = (ApiResponse) o;
                // Any reply to a save is read as the base ApiResponse, and only its msg reaches
                // the view.
                callback.onSetSuccess(response.getMsg());
                break;
        }
    }
}
