package com.lordavo.financial.steward.bean;

import com.lordavo.financial.steward.base.ApiResponse;

/**
 * API response carrying the weekly location time (HH:mm) and its weekdays as digits, e.g. "135".
 */
public class WeekLocationConfigRsp extends ApiResponse {
    /**
     * Stored as text; there is no HH:mm check here.
     */
    private String weekLocationTime;
    /**
     * One digit per weekday with no separator: "135" has length 3, for three days.
     */
    private String week;

    public String getWeekLocationTime() {
        return weekLocationTime;
    }

    public void setWeekLocationTime(String weekLocationTime) {
        this.weekLocationTime = weekLocationTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
