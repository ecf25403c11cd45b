package com.lordavo.financial.steward.api;

import java.util.Map;

/**
 * Callback-based API. Each call runs off the calling thread, and its result is delivered to the
 * ResultCallback together with the same params map.
 */
public interface AsyncApi
{

    /**
     * Sets the device's fence radius.
     * @param callback 回调
     */
    public void setDeviceFence(int radius, int deviceId, Map params, ResultCallback callback);

    /**
     * Sets the device's check-in time and frequency.
     * @param callback
     */
    public void setCheckInConfig(int deviceId, String checkInDate, int frequency, Map params, ResultCallback callback);

    /**
     * Sets the device's weekly location time and days.
     * @param callback
     */
    public void setWeekConfig(int deviceId, String weekLocationTime, String week, Map params, ResultCallback callback);

    /**
     * Sets the device's alarm clocks.
     * @param callback
     */
    public void setAlarmConfig(int deviceId, String alarmClock, Map params, ResultCallback callback);

    /**
     * 查询用户信息
     * @param callback
     */
    public void queryUser(int groupId, Map params, ResultCallback callback);

    /**
     * Sets the device's tracking period and interval.
     * @param callback
     */
    public void setTraceConfig(String beginDate, String endDate, int interval, int deviceId, Map params, ResultCallback callback);

    /**
     * Fetches the device's GPS points between the two dates.
     * 
     * @param callback
     */
    public void queryGps(String beginDate, String endDate, int deviceId, Map params, ResultCallback callback);

    /**
     * 登录调用
     * 
     * @param callback
     */
    public void login(String username, String password, Map params, ResultCallback callback);

    /**
     * 更新调用
     * 
     * @param callback
     */
    public void queryUpdate(String type, Map params, ResultCallback callback);

    /**
     * Reports this phone's model, system, resolution and app version.
     * 
     * @param callback
     */
    public void sendMobileInfo(Map params, ResultCallback callback);

    /**
     * 站内信查询
     * 
     * @param callback
     */
    public void queryMessages(int offset, int limit, Map params, ResultCallback callback);

    /**
     * 获取登录用户群组
     * 
     * @param callback
     */
    public void queryUserGroup(int groupId, Map params, ResultCallback callback);

    /**
     * Binds this phone's push token.
     * 
     * @param callback
     */
    public void bindPushToken(String pushToken, Map params, ResultCallback callback);

    /**
     * Sets the device's timing location interval.
     * 
     * @param callback
     */
    public void setTimingConfig(int deviceId, int timingInterval, Map params, ResultCallback callback);

    /**
     * Cancels the device's tracking.
     * 
     * @param callback
     */
    public void cancelTraceConfig(int deviceId, Map params, ResultCallback callback);

    /**
     * 轨迹状态查询
     * 
     * @param callback
     */
     public void queryTraceStatus(int deviceId, Map params, ResultCallback callback);

    /**
     * 设备GPS坐标信息
     * 
     * @param callback
     */
     public void queryDeviceGps(int deviceId, Map params, ResultCallback callback);

    /**
     * 签到列表
     * 
     * @param callback
     */
    public void queryCheckIn(int deviceId, Map params, ResultCallback callback);

    /**
     * Fetches the device configuration for the given id and delivers it through callback.
     */
    public void queryDeviceConfig(int deviceId, Map params, ResultCallback callback);

    /**
     * Fetches the timing location configuration for the given id.
     */
    public void queryTimingConfig(int deviceId, Map params, ResultCallback callback);

    /**
     * Fetches the weekly location configuration for the given id.
     */
    public void queryWeekConfig(int deviceId, Map params, ResultCallback callback);

    /**
     * Fetches the alarm clock configuration for the given id.
     */
    public void queryAlarmConfig(int deviceId, Map params, ResultCallback callback);

}
