/*
 * Declares the blocking calls that AsyncApiImpl runs on its pool threads, one for each AsyncApi
 * operation. Each returns a typed result or throws ApiException, and AsyncApiImpl passes that
 * exception to ResultCallback.onError with its code unchanged. All calls except login,
 * fetchUpdate, sendMobileInfo and bindPushToken take as their first argument the token that login
 * produced.
 */
package com.lordavo.financial.steward.api;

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

public interface SyncApi
{
    /**
     * Returns a generic ApiResponse, as the other set and cancel calls do; AsyncApiImpl passes it
     * to onSuccess unchanged.
     */
    ApiResponse setDeviceFence(String token, int radius, int deviceId) throws ApiException;

    ApiResponse setAlarmConfig(String token, int deviceId, String alarmClock) throws ApiException;

    ApiResponse setCheckInConfig(String token, int deviceId, String checkInDate, int frequency) throws ApiException;

    ApiResponse setWeekConfig(String token, int deviceId, String weekLocationTime, String week) throws ApiException;


    /**
     * deviceId comes last here and in fetchGps, unlike the other device calls, and AsyncApiImpl
     * passes the arguments in this order.
     */
    ApiResponse setTraceConfig(String token, String beginDate, String endDate, int interval, int deviceId) throws ApiException;

    GpsInfo fetchGps(String token, String beginDate, String endDate, int deviceId) throws ApiException;

    /**
     * This is the only call that yields a token: AsyncApiImpl stores LoginResponse.getToken() for
     * every later call that takes a token.
     */
    LoginResponse login(String username, String password) throws ApiException;

    UpdateInfo fetchUpdate(String type) throws ApiException;

    Users fetchUser(String token, int groupId) throws ApiException;

    /**
     * Used by AsyncApi.sendMobileInfo; the Integer is handed straight to the callback.
     */
    Integer sendMobileInfo() throws ApiException;

    /**
     * AsyncApiImpl.queryMessages passes offset and limit through without checking them.
     */
    MessageList fetchMessages(String token, int offset, int limit) throws ApiException;

    UserGroup fetchUserGroup(String token, int groupId) throws ApiException;

    /**
     * Takes the push token, not the login token; the Integer result reaches onSuccess unchanged.
     */
    Integer bindPushToken(String pushToken) throws ApiException;

    ApiResponse  cancelTraceConfig(String token, int deviceId) throws ApiException;

    ApiResponse  setTimingConfig(String token, int deviceId, int timingInterval) throws ApiException;

    TraceStatus fetchTraceStatus(String token, int deviceId) throws ApiException;

    DeviceGps fetchDeviceGps(String token, int deviceId) throws ApiException;

    DeviceCheckIn fetchCheckIn(String token, int deviceId) throws ApiException;

    DeviceConfigRsp fetchDeviceConfig(String token, int deviceId) throws ApiException;

    TimingLocationConfigRsp fetchTimingConfig(String token, int deviceId) throws ApiException;

    WeekLocationConfigRsp fetchWeekConfig(String token, int deviceId) throws ApiException;

    AlarmClockConfigRsp fetchAlarmConfig(String token, int deviceId) throws ApiException;

}
