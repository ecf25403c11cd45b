/*
 * An API response that wraps one DeviceConfigBean holding the device's settings. The outer getter
 * and setter only hold the bean, and deviceConfig stays null until it is set.
 */
package com.lordavo.financial.steward.bean;

import com.lordavo.financial.steward.base.ApiResponse;

public class DeviceConfigRsp extends ApiResponse {

  /**
   * Null until set, so any read through it needs a null check.
   */
  private DeviceConfigBean deviceConfig;

  public DeviceConfigBean getDeviceConfig() {
    return deviceConfig;
  }

  public void setDeviceConfig(DeviceConfigBean deviceConfig) {
    this.deviceConfig = deviceConfig;
  }

  /**
   * Device configuration fields as sent by the server; the field list below shows each one with an
   * empty or zero value.
   */
  public static class DeviceConfigBean {
    /**
     * alarmClock :
     * beginDate :
     * checkInDate :
     * defenseRadius : 0
     * defenseStatus : 0
     * endDate :
     * frequency : 0
     * interval : 0
     * timingInterval : 0
     * week :
     * weekLocationTime :
     */

    private String alarmClock;
    /**
     * Dates and times are kept as raw strings, and nothing here parses or checks their format.
     */
    private String beginDate;
    private String checkInDate;
    /**
     * The numeric fields are primitives, so a missing value reads as 0. That cannot be told apart
     * from an explicit zero.
     */
    private int defenseRadius;
    private int defenseStatus;
    private String endDate;
    private int frequency;
    /**
     * interval and timingInterval are separate values. The class links neither to the other nor to
     * the dates.
     */
    private int interval;
    private int timingInterval;
    /**
     * Like the dates, week and weekLocationTime are passed through as text without any parsing.
     */
    private String week;
    private String weekLocationTime;

    public String getAlarmClock() {
      return alarmClock;
    }

    public String getBeginDate() {
      return beginDate;
    }

    public String getCheckInDate() {
      return checkInDate;
    }

    public int getDefenseRadius() {
      return defenseRadius;
    }

    public int getDefenseStatus() {
      return defenseStatus;
    }

    public String getEndDate() {
      return endDate;
    }

    public int getFrequency() {
      return frequency;
    }

    public int getInterval() {
      return interval;
    }

    public int getTimingInterval() {
      return timingInterval;
    }

    public String getWeek() {
      return week;
    }

    public String getWeekLocationTime() {
      return weekLocationTime;
    }

    public void setAlarmClock(String alarmClock) {
      this.alarmClock = alarmClock;
    }

    public void setBeginDate(String beginDate) {
      this.beginDate = beginDate;
    }

    public void setCheckInDate(String checkInDate) {
      this.checkInDate = checkInDate;
    }

    public void setDefenseRadius(int defenseRadius) {
      this.defenseRadius = defenseRadius;
    }

    public void setDefenseStatus(int defenseStatus) {
      this.defenseStatus = defenseStatus;
    }

    public void setEndDate(String endDate) {
      this.endDate = endDate;
    }

    public void setFrequency(int frequency) {
      this.frequency = frequency;
    }

    public void setInterval(int interval) {
      this.interval = interval;
    }

    public void setTimingInterval(int timingInterval) {
      this.timingInterval = timingInterval;
    }

    public void setWeek(String week) {
      this.week = week;
    }

    public void setWeekLocationTime(String weekLocationTime) {
      this.weekLocationTime = weekLocationTime;
    }
  }
}
