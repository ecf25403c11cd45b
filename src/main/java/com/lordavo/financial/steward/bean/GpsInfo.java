/*
 * Holds a device's track as a list of GPS points read from JSON with Gson. Each GpsListBean is one
 * point with its position, heading, speed and creation time string.
 */
package com.lordavo.financial.steward.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * <p>Title: Device Track<／p>
 * <p>Description: 设备轨迹点列表<／p>
 */
public class GpsInfo {
    private List<GpsListBean> gpsList;

    /**
     * A fresh Gson parses the whole string in one call. A missing gpsList key leaves getGpsList()
     * returning null, and text that is not valid JSON makes Gson throw.
     */
    public static GpsInfo objectFromData(String str) {
        return new Gson().fromJson(str, GpsInfo.class);
    }

    public List<GpsListBean> getGpsList() {
        return gpsList;
    }

    public static class GpsListBean {
        private double lat;
        private double lon;
        private float direction;
        private double speed;
        private String createDate;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public float getDirection() {
            return direction;
        }

        public double getSpeed() {
            return speed;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
