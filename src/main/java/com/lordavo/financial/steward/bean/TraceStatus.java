/*
 * Tracking status of a device parsed from JSON, holding a begin date and an end date as strings, a
 * count and an interval.
 */
package com.lordavo.financial.steward.bean;

import com.google.gson.Gson;

/**
 * <p>Title: Device Trace Status<／p>
 * <p>Description: 设备追踪状态<／p>
 */
public class TraceStatus {
    private String beginDate;
    private int count;
    private String endDate;
    private int interval;

    /**
     * Gson fills fields by matching names. Missing keys leave count and interval at 0 and the
     * dates null, and the date strings are kept as text rather than parsed.
     */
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

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
