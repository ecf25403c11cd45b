/*
 * Implements SyncApi as blocking calls to the trace web service. Every method builds a Hashtable
 * of string arguments, passes it with its endpoint path to requestApi, and turns the JSON that
 * comes back into a result. That result is an ApiResponse or config bean through Gson, a bean
 * built by its own objectFromData, a hand-filled UpdateInfo, or just the status code. requestApi
 * is the single place that turns I/O and parse failures into ApiException constants and rejects
 * any reply whose status is not success, so a method that returns has had a successful reply.
 */
package com.lordavo.financial.steward.api.async;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResponseStatus;
import com.lordavo.financial.steward.api.JsonUtil;
import com.lordavo.financial.steward.api.SyncApi;
import com.lordavo.financial.steward.base.ApiResponse;
import com.lordavo.financial.steward.bean.AlarmClockConfigRsp;
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.DeviceConfigRsp;
import com.lordavo.financial.steward.bean.DeviceGps;
import com.lordavo.financial.steward.bean.GpsInfo;
import com.lordavo.financial.steward.bean.LoginResponse;
import com.lordavo.financial.steward.bean.MessageList;
import com.lordavo.financial.steward.bean.TimingLocationConfigRsp;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.bean.UpdateInfo;
import com.lordavo.financial.steward.bean.UserGroup;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.bean.WeekLocationConfigRsp;
import com.lordavo.financial.steward.http.HttpUtil;
import com.lordavo.financial.steward.log.TaggedLogger;
import com.lordavo.financial.steward.util.AppUtils;
import com.lordavo.financial.steward.util.crypto.Digest;
import com.lordavo.financial.steward.util.crypto.Encoder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceServiceImpl implements SyncApi {
    private static TaggedLogger logger = TaggedLogger.forClass(TraceServiceImpl.class);

    /**
     * Sends the request through HttpUtil.getJson and checks the envelope before any caller sees
     * it. An IOException becomes NETWORK_ERROR and a JSONException becomes PROTOCOL_ERROR, each
     * logged with its cause first. A parsed reply with any status other than success becomes a new
     * ApiException that holds that status and the reply's msg text.
     */
    private JSONObject requestApi(String path, Map<String, String> args) throws ApiException {
        JSONObject json;
        try {
            json = HttpUtil.getJson(path, args);
        } catch (IOException e) {
            logger.error("网络异常", e);
            // The shared constant does not wrap e, so the log line above is the only record of the
            // underlying failure.
            throw ApiException.NETWORK_ERROR;
        } catch (JSONException e) {
            logger.error("API响应数据解析异常", e);
            throw ApiException.PROTOCOL_ERROR;
        }
        // The status is read only after both catch blocks, so it always comes from JSON that
        // parsed.
        final int status = ResponseStatus.getStatus(json);
        // 1 is the success status
        if (status != 1) {
            final String desc = JsonUtil.getString(json, "msg");
            // Example: a reply with status 0 and msg "x" throws with a message ending in status=0,
            // and 0 and "x" are passed as the second and third constructor arguments.
            throw new ApiException("API响应码错:status=" + status, status, desc);
        }
        return json;
    }

    @Override
    public ApiResponse setDeviceFence(String token, int radius, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        // Hashtable rejects null keys and values, so a null token throws NullPointerException
        // before any request is sent; the same holds for every String argument put into these
        // maps.
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        // Numbers travel as decimal text, so radius 500 is sent as "500"; nothing on this side
        // checks the range.
        args.put("radius", String.valueOf(radius));

        final String path = "http://trace.example/ws/zhuiche/v100/SetDeviceFence";
        JSONObject object = requestApi(path, args);
        // The validated JSON is turned back into text so Gson can map it onto ApiResponse; Gson
        // ignores keys that have no matching field.
        return new Gson().fromJson(object.toString(), ApiResponse.class);
    }

    @Override
    public ApiResponse setAlarmConfig(String token, int deviceId, String alarmClock) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        args.put("alarmClock", alarmClock);

        final String path = "http://trace.example/ws/zhuiche/v100/SetDeviceAlarmClockConfig";
        JSONObject object = requestApi(path, args);
        return new Gson().fromJson(object.toString(), ApiResponse.class);
    }

    @Override
    public ApiResponse setCheckInConfig(String token, int deviceId, String checkInDate, int frequency) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        // checkInDate and frequency are sent as given, with no format or range check in this
        // method.
        args.put("checkInDate", checkInDate);
        args.put("frequency", String.valueOf(frequency));

        final String path = "http://trace.example/ws/zhuiche/v100/SetDeviceCheckInConfig";
        JSONObject object = requestApi(path, args);
        return new Gson().fromJson(object.toString(), ApiResponse.class);
    }

    @Override
    public ApiResponse setWeekConfig(String token, int deviceId, String weekLocationTime, String week) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        // weekLocationTime and week are forwarded unchanged; this method does not check their
        // format.
        args.put("weekLocationTime", weekLocationTime);
        args.put("week", week);

        final String path = "http://trace.example/ws/zhuiche/v100/SetDeviceWeekLocationConfig";
        JSONObject object = requestApi(path, args);
        return new Gson().fromJson(object.toString(), ApiResponse.class);
    }

    @Override
    public ApiResponse setTraceConfig(String token, String beginDate, String endDate, int interval, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("beginDate", beginDate);
        args.put("endDate", endDate);
        args.put("interval", String.valueOf(interval));
        args.put("deviceId", String.valueOf(deviceId));

        final String path = "http://trace.example/ws/zhuiche/v100/SetDeviceTraceConfig";
        JSONObject object = requestApi(path, args);
        return new Gson().fromJson(object.toString(), ApiResponse.class);
    }

    @Override
    public GpsInfo fetchGps(String token, String beginDate, String endDate, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        // String.valueOf on a String only changes null, which becomes the text "null"; without it
        // a null date would make Hashtable.put throw.
        args.put("beginDate", String.valueOf(beginDate));
        args.put("endDate", String.valueOf(endDate));
        args.put("deviceId", String.valueOf(deviceId));

        final String path = "http://trace.example/ws/zhuiche/v100/GetDeviceGpsList";
        JSONObject json = requestApi(path, args);
        // GpsInfo builds itself from the whole reply text, status and msg included, not from a
        // nested object.
        return GpsInfo.objectFromData(json.toString());
    }

    @Override
    public LoginResponse login(String username, String password) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("user", username);
        // The raw password never enters the map: it goes through Digest.digest with the "UTF-8"
        // charset name and then Encoder.encode, and only that result is sent as pwd.
        args.put("pwd", Encoder.encode(Digest.digest(password, "UTF-8")));
        // sendMobileInfo and bindPushToken send the same appType value and take mobileId from the
        // same source, so a change here needs matching changes there.
        args.put("appType", "3");
        args.put("mobileId", AppUtils.getMobileId());
        final String path = "http://trace.example/ws/zhuiche/v100/Login";

        final JSONObject json = requestApi(path, args);
        return LoginResponse.objectFromData(json.toString());
    }

    @Override
    public UpdateInfo fetchUpdate(String type) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("type", type);
        final String path = "http://trace.example/ws/zhuiche/v100/GetVersion";

        JSONObject json = requestApi(path, args);
        // The version fields sit in a nested version object, so json is replaced by that object
        // and UpdateInfo is filled by hand instead of being mapped from the whole reply.
        json = JsonUtil.getJsonObject(json, "version");
        final UpdateInfo info = new UpdateInfo();
        info.setVersionCode(JsonUtil.getString(json, "versionCode"));
        info.setVersionName(JsonUtil.getString(json, "versionName"));
        // The reply's desc key fills the introduction field; the other three keys go to fields
        // with matching names.
        info.setVersionIntroduction(JsonUtil.getString(json, "desc"));
        info.setVersionUrl(JsonUtil.getString(json, "url"));

        return info;
    }

    @Override
    public Users fetchUser(String token, int groupId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("groupId", String.valueOf(groupId));
        // groupId is sent as decimal text with the token, and Users parses the whole reply.
        final String path = "http://trace.example/ws/zhuiche/v100/GetTraceGroupUserList";

        JSONObject json = requestApi(path, args);
        return Users.objectFromData(json.toString());
    }

    @Override
    public Integer sendMobileInfo() throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("mobileModel", AppUtils.getMobileModel());
        args.put("systemVersion", AppUtils.getSystemVersion());
        args.put("resolution", AppUtils.getResolution());
        args.put("appVersion", AppUtils.getAppVersion());
        args.put("appType", "3");
        args.put("mobileId", AppUtils.getMobileId());
        final String path = "http://trace.example/ws/zhuiche/v100/SetMobileInfo";

        JSONObject json = requestApi(path, args);
        // requestApi has already thrown for any non-success status, so this always returns the
        // success status.
        return ResponseStatus.getStatus(json);
    }

    @Override
    public MessageList fetchMessages(String token, int offset, int limit) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        // Example: offset 20 and limit 10 are sent as off=20 and length=10.
        args.put("off", String.valueOf(offset));
        args.put("length", String.valueOf(limit));
        final String path = "http://trace.example/ws/zhuiche/v100/GetMessageList";

        JSONObject json = requestApi(path, args);
        return MessageList.objectFromData(json.toString());
    }

    @Override
    public UserGroup fetchUserGroup(String token, int groupId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("groupId", String.valueOf(groupId));
        final String path = "http://trace.example/ws/zhuiche/v100/GetTraceGroupList";

        JSONObject json = requestApi(path, args);
        return UserGroup.objectFromData(json.toString());
    }

    @Override
    public Integer bindPushToken(String pushToken) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        // mobileId comes from AppUtils.getMobileId, as in login and sendMobileInfo, so the push
        // token is sent with the same handset id.
        args.put("mobileId", AppUtils.getMobileId());
        args.put("pushService", "2");
        args.put("pushToken", pushToken);
        args.put("appType", "3");
        final String path = "http://trace.example/ws/zhuiche/v100/BindPushToken";

        JSONObject json = requestApi(path, args);
        // As in sendMobileInfo, only the success status can reach this return.
        return ResponseStatus.getStatus(json);
    }

    @Override
    public ApiResponse cancelTraceConfig(String token, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        final String path = "http://trace.example/ws/zhuiche/v100/CancelDeviceTraceConfig";

        JSONObject json = requestApi(path, args);
        // Cancelling needs only the token and device id; the reply is mapped onto ApiResponse in
        // the same way as the set calls.
        return new Gson().fromJson(json.toString(), ApiResponse.class);
    }

    @Override
    public ApiResponse setTimingConfig(String token, int deviceId, int timingInterval) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        args.put("timingInterval", String.valueOf(timingInterval));
        final String path = "http://trace.example/ws/zhuiche/v100/SetDeviceTimingLocationConfig";

        JSONObject json = requestApi(path, args);
        return new Gson().fromJson(json.toString(), ApiResponse.class);
    }

    @Override
    public TraceStatus fetchTraceStatus(String token, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        final String path = "http://trace.example/ws/zhuiche/v100/GetDeviceTraceConfig";

        JSONObject json = requestApi(path, args);
        // TraceStatus, like DeviceGps and DeviceCheckIn below, parses itself from the full reply
        // text through its own objectFromData.
        return TraceStatus.objectFromData(json.toString());
    }

    @Override
    public DeviceGps fetchDeviceGps(String token, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        final String path = "http://trace.example/ws/zhuiche/v100/GetDeviceGps";

        JSONObject json = requestApi(path, args);
        return DeviceGps.objectFromData(json.toString());
    }

    @Override
    public DeviceCheckIn fetchCheckIn(String token, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        final String path = "http://trace.example/ws/zhuiche/v100/GetDeviceCheckInConfig";

        JSONObject json = requestApi(path, args);
        return DeviceCheckIn.objectFromData(json.toString());
    }

    @Override
    public DeviceConfigRsp fetchDeviceConfig(String token, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        final String path = "http://trace.example/ws/zhuiche/v100/GetDeviceConfig";

        JSONObject json = requestApi(path, args);
        // Gson fills DeviceConfigRsp from the whole reply; the timing, week and alarm fetchers
        // below do the same with their own response classes.
        return new Gson().fromJson(json.toString(), DeviceConfigRsp.class);
    }

    @Override
    public TimingLocationConfigRsp fetchTimingConfig(String token, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        final String path = "http://trace.example/ws/zhuiche/v100/GetDeviceTimingLocationConfig";

        JSONObject json = requestApi(path, args);
        return new Gson().fromJson(json.toString(), TimingLocationConfigRsp.class);
    }

    @Override
    public WeekLocationConfigRsp fetchWeekConfig(String token, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        final String path = "http://trace.example/ws/zhuiche/v100/GetDeviceWeekLocationConfig";

        JSONObject json = requestApi(path, args);
        return new Gson().fromJson(json.toString(), WeekLocationConfigRsp.class);
    }

    @Override
    public AlarmClockConfigRsp fetchAlarmConfig(String token, int deviceId) throws ApiException {
        final Map<String, String> args = new Hashtable<>();
        args.put("token", token);
        args.put("deviceId", String.valueOf(deviceId));
        final String path = "http://trace.example/ws/zhuiche/v100/GetDeviceAlarmClockConfig";

        JSONObject json = requestApi(path, args);
        return new Gson().fromJson(json.toString(), AlarmClockConfigRsp.class);
    }
}
