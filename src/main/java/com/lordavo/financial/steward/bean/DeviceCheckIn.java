/*
 * Check-in info for a device, holding a date string and a frequency, built from JSON.
 */
package com.lordavo.financial.steward.bean;

import com.google.gson.Gson;

/**
 * <p>Title: Device Checkin Info<／p>
 * <p>Description: 设备签到信息<／p>
 */
public class DeviceCheckIn {
    private String checkInDate;
    private int frequency;

    /**
     * Gson fills fields by name. Keys missing from the JSON leave checkInDate null and frequency
     * 0.
     */
    public static DeviceCheckIn objectFromData(String str) {
        return new Gson().fromJson(str, DeviceCheckIn.class);
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
