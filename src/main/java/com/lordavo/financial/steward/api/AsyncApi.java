package com.lordavo.financial.steward.api;

import java.util.Map;

/**
 * Callback-based API. Each call runs off the calling thread, and its result is delivered to the
 * ResultCallback together with the same params map.
 */
public interface AsyncApi
{

    /**
     * 查询设备列表信息
     * @param callback 回调
     */
    public void queryDeviceState(int userId, int type, Map params, ResultCallback callback);

    /**
     * 查询设备详情信息
     * @param imei 
     * @param callback
     */
    public void queryDeviceDetail(int userId, String imei, int type, Map params, ResultCallback callback);

    /**
     * 向设备发送指令
     * @param imei 
     * @param callback
     */
    public void sendDeviceCommand(int userId, String imei, String item, Map params, ResultCallback callback);

    /**
     * 查询设备项目信息
     * @param imei 
     * @param callback
     */
    public void queryDeviceItem(int userId, String imei, Map params, ResultCallback callback);

    /**
     * 查询用户信息
     * @param callback
     */
    public void queryUser(int user, Map params, ResultCallback callback);

    /**
     * 范围查找设备坐标
     * 批量查询
     * @param callback
     */
    public void queryRange(String geo, String user, int page, int size, Map params, ResultCallback callback);

    /**
     * 通过电话号或imei 查找设备
     * 
     * @param imei or 手机号
     * @param callback
     */
    public void queryGps(String imei, String item, int type, Map params, ResultCallback callback);

    /**
     * 登录调用
     * 
     * @param callback
     */
    public void login(String account, String item, Map params, ResultCallback callback);

    /**
     * 更新调用
     * 
     * @param callback
     */
    public void queryUpdate(String version, Map params, ResultCallback callback);

    /**
     * 版本更新调用
     * 
     * @param callback
     */
    public void queryCount(Map params, ResultCallback callback);

    /**
     * 站内信查询
     * 
     * @param callback
     */
    public void queryMessages(int userId, int type, Map params, ResultCallback callback);

    /**
     * 获取登录用户群组
     * 
     * @param callback
     */
    public void queryUserGroup(int userId, Map params, ResultCallback callback);

    /**
     * 获取未读数量
     * 
     * @param callback
     */
    public void queryUnreadCount(String id, Map params, ResultCallback callback);

    /**
     * 轨迹查询
     * 
     * @param callback
     */
    public void queryTrace(int userId, int index, Map params, ResultCallback callback);

    /**
     * 全部设备信息查询
     * 
     * @param callback
     */
    public void queryStatus(int userId, Map params, ResultCallback callback);

    /**
     * 轨迹状态查询
     * 
     * @param callback
     */
     public void queryTraceStatus(int userId, Map params, ResultCallback callback);

    /**
     * 设备GPS坐标信息
     * 
     * @param callback
     */
     public void queryDeviceGps(int userId, Map params, ResultCallback callback);

    /**
     * 签到列表
     * 
     * @param callback
     */
    public void queryCheckIn(int userId, Map params, ResultCallback callback);

    /**
     * Fetches the device configuration for the given id and delivers it through callback.
     */
    public void queryDeviceConfig(int userId, Map params, ResultCallback callback);

    /**
     * Fetches the timing location configuration for the given id.
     */
    public void queryTimingConfig(int userId, Map params, ResultCallback callback);

    /**
     * Fetches the weekly location configuration for the given id.
     */
    public void queryWeekConfig(int userId, Map params, ResultCallback callback);

    /**
     * Fetches the alarm clock configuration for the given id.
     */
    public void queryAlarmConfig(int userId, Map params, ResultCallback callback);

}
