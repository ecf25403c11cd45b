package com.lordavo.financial.steward.bean;

import com.google.gson.Gson;

/**
 * <p>Title: Device Trace Status<／p>
 * <p>Description: 设备追踪状态<／p>
 */
public class TraceStatus {
    private String beginDate;
    /**
     * Gson leaves count and interval at 0 when their keys are absent.
     */
    private int count;
    private String endDate;
    private int interval;

    public static TraceStatus objectFromData(String str) {
        return new Gson().fromJson(str, TraceStatus.class);
    }

    public String getBeginDate() {
        return beginDate;
    }

    public int getCount() {
        return count;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getInterval() {
        return interval;
    }

    public void setBeginDate(String param) {
        this.beginDate = param;
    }

    public void setCount(int param) {
        this.count = param;
    }

    public void setEndDate(String param) {
        this.endDate = param;
    }

    public void setInterval(int param) {
        this.interval = param;
    }
}
