/*
 * An API response that adds one value to ApiResponse: the alarm clock setting as a string.
 */
package com.lordavo.financial.steward.bean;

import com.lordavo.financial.steward.base.ApiResponse;

public class AlarmClockConfigRsp extends ApiResponse {
    private String alarmClock;

    public String getAlarmClock() {
        return alarmClock;
    }

    public void setAlarmClock(String alarmClock) {
        this.alarmClock = alarmClock;
    }
}
