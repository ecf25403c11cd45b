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

/**
 * Blocking counterpart of AsyncApi. Every call runs on the caller's thread, so it must not be
 * called from the UI thread. Failures surface as ApiException.
 */
public interface SyncApi
{
    /**
     * The first String argument receives the session token in AsyncApiImpl, not a numeric user id.
     */
    ApiResponse fetchDeviceState(String userId, int type, int money) throws ApiException;

    ApiResponse fetchDeviceDetail(String userId, int type, String imei) throws ApiException;

    ApiResponse sendDeviceCommand(String userId, int type, String imei, int show) throws ApiException;

    ApiResponse sendDeviceItem(String userId,  int type, String imei, String item) throws ApiException;


    ApiResponse fetchRange(String account, String geo, String user, int page, int size) throws ApiException;

    /**
     * Like the other fetch methods, it takes the token first; AsyncApiImpl passes the value saved
     * by login.
     */
    GpsInfo fetchGps(String account, String imei, String item, int type) throws ApiException;

    /**
     * The only call made without a token; its response supplies the token for later calls.
     */
    LoginResponse login(String imei, String item) throws ApiException;

    UpdateInfo fetchUpdate(String version) throws ApiException;

    Users fetchUser(String userId, int type) throws ApiException;

    /**
     * Used by AsyncApi.queryCount; the Integer is handed straight to the callback.
     */
    Integer fetchVersion() throws ApiException;

    MessageList fetchMessages(String accunt, int id, int page) throws ApiException;

    UserGroup fetchUserGroup(String account, int id) throws ApiException;

    Integer fetchUnreadCount(String account) throws ApiException;

    ApiResponse  fetchStatus(String account, int id) throws ApiException;

    ApiResponse  fetchTrace(String account, int id, int index) throws ApiException;

    TraceStatus fetchTraceStatus(String account, int id) throws ApiException;

    DeviceGps fetchDeviceGps(String account, int infoId) throws ApiException;

    DeviceCheckIn fetchCheckIn(String account, int id) throws ApiException;

    DeviceConfigRsp fetchDeviceConfig(String account, int id) throws ApiException;

    TimingLocationConfigRsp fetchTimingConfig(String account, int id) throws ApiException;

    WeekLocationConfigRsp fetchWeekConfig(String account, int id) throws ApiException;

    AlarmClockConfigRsp fetchAlarmConfig(String account, int id) throws ApiException;

}
