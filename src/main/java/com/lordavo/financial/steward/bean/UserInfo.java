/*
 * Mutable holder for one car's state: the live fix (lat, lon, direction, speed, last fix time),
 * the owner's name and phone, the license, the device serial, and the last base-station fix with
 * its range. UserInfoModel fills it from a Users.UserBean. A later device GPS reply overwrites its
 * position and base-station fields in place, so the values can change after the object has already
 * been handed to a callback.
 */
package com.lordavo.financial.steward.bean;

/**
 * The selected car's details, assembled in the app from the user list and the device GPS reply.
 */
public class UserInfo {
    /**
     * accStatus has only a setter, so nothing in this class reads it back.
     */
    private int accStatus;
    /**
     * direction is a float, narrowed by UserInfoModel from the GPS bean's double heading.
     */
    private float direction;
    /**
     * lastGpsAt and baseStationDate keep the server's date strings unparsed.
     */
    private String lastGpsAt;
    private double lat;
    private double lon;
    private String license;
    private String name;
    private String phone;
    private String serialNumber;
    /**
     * speed is an int. UserInfoModel truncates the GPS speed toward zero, so 42.9 is stored as 42.
     */
    private int speed;
    private String baseStationDate;
    /**
     * The base-station coordinates are a separate position from lat/lon and are set independently
     * of it.
     */
    private double baseStationLat;
    private double baseStationLon;
    private int baseStationRange;

    public float getDirection() {
        return direction;
    }

    public String getLastGpsAt() {
        return lastGpsAt;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getLicense() {
        return license;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getSpeed() {
        return speed;
    }

    public String getBaseStationDate() {
        return baseStationDate;
    }

    public double getBaseStationLat() {
        return baseStationLat;
    }

    public double getBaseStationLon() {
        return baseStationLon;
    }

    public int getBaseStationRange() {
        return baseStationRange;
    }

    public void setAccStatus(int accStatus) {
        this.accStatus = accStatus;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setLastGpsAt(String lastGpsAt) {
        this.lastGpsAt = lastGpsAt;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setBaseStationDate(String baseStationDate) {
        this.baseStationDate = baseStationDate;
    }

    public void setBaseStationLat(double baseStationLat) {
        this.baseStationLat = baseStationLat;
    }

    public void setBaseStationLon(double baseStationLon) {
        this.baseStationLon = baseStationLon;
    }

    public void setBaseStationRange(int baseStationRange) {
        this.baseStationRange = baseStationRange;
    }
}
