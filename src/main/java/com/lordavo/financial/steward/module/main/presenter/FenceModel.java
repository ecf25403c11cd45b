/*
 * Reads device config and sets a fence radius through the inherited api manager, telling replies
 * apart by http_tag. A fence save stores its device id so the success reply can reload that
 * device's config and then pass on the server's message. Errors from either request arrive as text
 * through onMessage.
 */
package com.lordavo.financial.steward.module.main.presenter;

import android.text.TextUtils;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.ApiResponse;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.DeviceConfigRsp;

import java.util.HashMap;
import java.util.Map;

public class FenceModel extends CachedComponents implements ResultCallback, FenceContract {

    private FenceCallback callback;
    /**
     * Device id of the latest setFence call, read by the set_fence reply to choose which config to
     * reload.
     */
    private int deviceId;

    public FenceModel(FenceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getConfig(int deviceId) {
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "get_config");
        apiManager.queryDeviceConfig(deviceId, tagMap, this);
    }

    @Override
    public void setFence(int deviceId, int radius) {
        this.deviceId = deviceId;
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", "set_fence");
        // The API takes the radius before deviceId, the reverse of this method's parameter order.
        apiManager.setDeviceFence(radius, deviceId, tagMap, this);
    }

    @Override
    public void onError(Map tagMap, ApiException apiException) {
        String msg = TextUtils.isEmpty(apiException.getDetail()) ?
                apiException.getMessage() : apiException.getDetail();
        callback.onMessage(msg);
    }

    @Override
    public void onSuccess(Map tagMap, Object o) {
        switch ((String) tagMap.get("http_tag")) {
            case "get_config":
                DeviceConfigRsp deviceConfigRsp = (DeviceConfigRsp) o;
                // A null reply, or one without a config, is skipped with no callback.
                if (null != deviceConfigRsp && deviceConfigRsp.getDeviceConfig() != null) {
                    callback.onConfigLoaded(deviceConfigRsp.getDeviceConfig());
                }
                break;
            case "set_fence":
                // Starts a config reload for the saved device before the save message is handed
                // on.
                getConfig(this.deviceId);
                ApiResponse response = (ApiResponse) o;
                callback.onMessage(response.getMsg());
                break;
        }
    }
}
