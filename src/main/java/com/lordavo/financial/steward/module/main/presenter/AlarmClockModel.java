/*
 * Loads and saves a device's alarm clock time through apiManager and reports the results to one
 * AlarmClockCallback. Both requests use this object as their listener, so each call puts an
 * "http_tag" into its tag map, and the replies are routed by that tag. After a failed save, the
 * current setting is requested again before the error is reported, so the screen can fall back to
 * the server's value.
 */
package com.lordavo.financial.steward.module.main.presenter;

import android.text.TextUtils;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.ApiResponse;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.AlarmClockConfigRsp;

import java.util.HashMap;
import java.util.Map;

public class AlarmClockModel extends CachedComponents implements ResultCallback, AlarmClockContract {

    private AlarmClockCallback callback;
    /**
     * Only setConfig stores deviceId, so the reload after a failed save targets the device last
     * saved; getConfig leaves it unchanged.
     */
    private int deviceId;

    public AlarmClockModel(AlarmClockCallback callback){
        this.callback = callback;
    }


    @Override
    public void getConfig(int deviceId) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "get_config");
        apiManager.queryAlarmConfig(deviceId, tagMap, this);
    }

    @Override
    public void setConfig(int deviceId, String time) {
        this.deviceId = deviceId;
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "set_config");
        apiManager.setAlarmConfig(deviceId, time, tagMap, this);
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
        // The message is the exception's detail text, or its message when the detail is null or
        // empty.
        callback.onError(msg);
    }

    @Override
    public void onSuccess(Map tagMap, Object o) {

        switch ((String) tagMap.get("http_tag")) {
            case "get_config":
                // The cast relies on apiManager delivering an AlarmClockConfigRsp for this tag;
                // any other type throws ClassCastException.
                AlarmClockConfigRsp rsp = (AlarmClockConfigRsp) o;
                callback.onConfigLoaded(rsp);
                break;
            case "set_config":
                ApiResponse response = (ApiResponse) o;
                // The server's msg text is passed to the view as the success message.
                callback.onSetSuccess(response.getMsg());
                break;
        }
    }
}
