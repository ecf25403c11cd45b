/*
 * Models a device's location record. The wrapper holds one DeviceGpsBean and can be built from
 * JSON with Gson. The bean carries the first fix, the latest track fix, the latest real-time fix
 * and the latest base-station fix, each with a date string and coordinates, plus an acc value. The
 * bean is Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, which ties the two methods together.
 * Only the bean, not the wrapper, can go into a Parcel.
 */
package com.lordavo.financial.steward.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * <p>Title: Device Locations<／p>
 * <p>Description: 设备的定位<／p>
 */
public class DeviceGps {

    /**
     * Null until set or filled from JSON, so callers must check it before reading.
     */
    private DeviceGpsBean deviceGps;

    /**
     * Gson maps JSON keys to field names. A missing deviceGps key leaves this field null, and
     * missing numeric keys inside the bean leave them at 0.
     */
    public static DeviceGps objectFromData(String str) {
        return new Gson().fromJson(str, DeviceGps.class);
    }

    public DeviceGpsBean getDeviceGps() {
        return deviceGps;
    }

    public void setDeviceGps(DeviceGpsBean deviceGps) {
        this.deviceGps = deviceGps;
    }

    public static class DeviceGpsBean implements Parcelable {
        private int acc;
        private String firstLocationDate;
        /**
         * Each fix group has its own date string: first location, last track, last real and last
         * base station.
         */
        private String lastTrackDate;
        private String lastRealDate;
        private String lastBaseStationDate;
        private double firstLocationLon;
        private double firstLocationLat;
        /**
         * Range fields are ints, while coordinates, speeds and directions are doubles. Each parcel
         * read and write call must use the matching type.
         */
        private int firstLocationRange;
        private double lastTrackLon;
        private double lastTrackLat;
        private double lastTrackSpeed;
        /**
         * Speed and direction are stored as given, with no unit conversion or range check in this
         * class.
         */
        private double lastTrackDirection;
        private double lastRealLon;
        private double lastRealLat;
        private double lastRealSpeed;
        private double lastRealDirection;
        private double lastBaseStationLon;
        private double lastBaseStationLat;
        private int lastBaseStationRange;

        /**
         * Reads 19 values in the fixed write order: one int, four strings, two doubles, one int,
         * ten doubles and one int. Moving, adding or retyping a field without changing
         * writeToParcel to match shifts every later value, and the reads then return wrong data or
         * fail.
         */
        protected DeviceGpsBean(Parcel in) {
            acc = in.readInt();
            // Strings may be null. Parcel readString and writeString carry null through, so an
            // absent date survives the round trip.
            firstLocationDate = in.readString();
            lastTrackDate = in.readString();
            lastRealDate = in.readString();
            lastBaseStationDate = in.readString();
            firstLocationLon = in.readDouble();
            firstLocationLat = in.readDouble();
            firstLocationRange = in.readInt();
            lastTrackLon = in.readDouble();
            lastTrackLat = in.readDouble();
            lastTrackSpeed = in.readDouble();
            lastTrackDirection = in.readDouble();
            lastRealLon = in.readDouble();
            lastRealLat = in.readDouble();
            lastRealSpeed = in.readDouble();
            lastRealDirection = in.readDouble();
            lastBaseStationLon = in.readDouble();
            lastBaseStationLat = in.readDouble();
            lastBaseStationRange = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes go through the getters, which return the fields directly, so the written
            // values are exactly the stored ones.
            dest.writeInt(getAcc());
            dest.writeString(getFirstLocationDate());
            dest.writeString(getLastTrackDate());
            dest.writeString(getLastRealDate());
            dest.writeString(getLastBaseStationDate());
            dest.writeDouble(getFirstLocationLon());
            dest.writeDouble(getFirstLocationLat());
            dest.writeInt(getFirstLocationRange());
            dest.writeDouble(getLastTrackLon());
            dest.writeDouble(getLastTrackLat());
            dest.writeDouble(getLastTrackSpeed());
            dest.writeDouble(getLastTrackDirection());
            dest.writeDouble(getLastRealLon());
            dest.writeDouble(getLastRealLat());
            dest.writeDouble(getLastRealSpeed());
            dest.writeDouble(getLastRealDirection());
            dest.writeDouble(getLastBaseStationLon());
            dest.writeDouble(getLastBaseStationLat());
            // This must stay the last write, matching the last read in the constructor.
            dest.writeInt(getLastBaseStationRange());
        }

        /**
         * Android rebuilds the bean from a parcel through this static field. It must be public and
         * named CREATOR for the platform to find it.
         */
        public static final Creator<DeviceGpsBean> CREATOR = new Creator<DeviceGpsBean>() {
            @Override
            public DeviceGpsBean createFromParcel(Parcel in) {
                return new DeviceGpsBean(in);
            }

            @Override
            public DeviceGpsBean[] newArray(int size) {
                // Used by the platform for parcelled arrays. The array slots start null.
                return new DeviceGpsBean[size];
            }
        };

        public int getAcc() {
            return acc;
        }

        public String getFirstLocationDate() {
            return firstLocationDate;
        }

        public double getFirstLocationLat() {
            return firstLocationLat;
        }

        public double getFirstLocationLon() {
            return firstLocationLon;
        }

        public int getFirstLocationRange() {
            return firstLocationRange;
        }

        public String getLastBaseStationDate() {
            return lastBaseStationDate;
        }

        public double getLastBaseStationLat() {
            return lastBaseStationLat;
        }

        public double getLastBaseStationLon() {
            return lastBaseStationLon;
        }

        public int getLastBaseStationRange() {
            return lastBaseStationRange;
        }

        public String getLastRealDate() {
            return lastRealDate;
        }

        public double getLastRealDirection() {
            return lastRealDirection;
        }

        public double getLastRealLat() {
            return lastRealLat;
        }

        public double getLastRealLon() {
            return lastRealLon;
        }

        public double getLastRealSpeed() {
            return lastRealSpeed;
        }

        public String getLastTrackDate() {
            return lastTrackDate;
        }

        public double getLastTrackDirection() {
            return lastTrackDirection;
        }

        public double getLastTrackLat() {
            return lastTrackLat;
        }

        public double getLastTrackLon() {
            return lastTrackLon;
        }

        public double getLastTrackSpeed() {
            return lastTrackSpeed;
        }

        public void setAcc(int acc) {
            this.acc = acc;
        }

        public void setFirstLocationDate(String firstLocationDate) {
            this.firstLocationDate = firstLocationDate;
        }

        public void setFirstLocationLat(double firstLocationLat) {
            this.firstLocationLat = firstLocationLat;
        }

        public void setFirstLocationLon(double firstLocationLon) {
            this.firstLocationLon = firstLocationLon;
        }

        public void setFirstLocationRange(int firstLocationRange) {
            this.firstLocationRange = firstLocationRange;
        }

        public void setLastBaseStationDate(String lastBaseStationDate) {
            this.lastBaseStationDate = lastBaseStationDate;
        }

        public void setLastBaseStationLat(double lastBaseStationLat) {
            this.lastBaseStationLat = lastBaseStationLat;
        }

        public void setLastBaseStationLon(double lastBaseStationLon) {
            this.lastBaseStationLon = lastBaseStationLon;
        }

        public void setLastBaseStationRange(int lastBaseStationRange) {
            this.lastBaseStationRange = lastBaseStationRange;
        }

        public void setLastRealDate(String lastRealDate) {
            this.lastRealDate = lastRealDate;
        }

        public void setLastRealDirection(double lastRealDirection) {
            this.lastRealDirection = lastRealDirection;
        }

        public void setLastRealLat(double lastRealLat) {
            this.lastRealLat = lastRealLat;
        }

        public void setLastRealLon(double lastRealLon) {
            this.lastRealLon = lastRealLon;
        }

        public void setLastRealSpeed(double lastRealSpeed) {
            this.lastRealSpeed = lastRealSpeed;
        }

        public void setLastTrackDate(String lastTrackDate) {
            this.lastTrackDate = lastTrackDate;
        }

        public void setLastTrackDirection(double lastTrackDirection) {
            this.lastTrackDirection = lastTrackDirection;
        }

        public void setLastTrackLat(double lastTrackLat) {
            this.lastTrackLat = lastTrackLat;
        }

        public void setLastTrackLon(double lastTrackLon) {
            this.lastTrackLon = lastTrackLon;
        }

        public void setLastTrackSpeed(double lastTrackSpeed) {
            this.lastTrackSpeed = lastTrackSpeed;
        }
    }
}
