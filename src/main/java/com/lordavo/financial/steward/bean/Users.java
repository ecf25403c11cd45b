/*
 * Reads a group's users from JSON with Gson. Each UserBean bundles a person, a car and a tracking
 * device, and can pass between Android components as a Parcelable. Parceling is hand-coded field
 * by field, so writeToParcel and the Parcel constructor must keep exactly the same order, and a
 * field added to any nested bean must be added in both. Any of the three parts may be null, and
 * the parcel records that with a presence flag before each part.
 */
package com.lordavo.financial.steward.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * <p>Title: Group Users<／p>
 * <p>Description: 群组下的用户、车辆和设备<／p>
 */
public class Users {

    private List<UserBean> userList;

    /**
     * Returns the parsed Users. userList stays null if the JSON has no userList key.
     */
    public static Users objectFromData(String str) {
        return new Gson().fromJson(str, Users.class);
    }

    public List<UserBean> getUserList() {
        return userList;
    }

    /**
     * One user with the car and the device it drives. Parcelable for the "users" extra; Gson also
     * stores lists of it as JSON.
     */
    public static class UserBean implements Parcelable {
        /**
         * The nested beans are not Parcelable themselves; only their fields are copied through the
         * parcel below.
         */
        private PersonBean user;
        private CarInfoBean carInfo;
        private DeviceBean device;

        /**
         * No-argument constructor for building a bean without a parcel; Gson can use it when it
         * creates instances.
         */
        public UserBean() {
        }

        /**
         * Reads in the order writeToParcel writes; a flag before each part tells whether it was
         * present.
         */
        protected UserBean(Parcel in) {
            // Each flag is an int, 1 for present and 0 for absent, matching the writer. A part
            // written as absent stays null here, and its fields are not read.
            if (in.readInt() == 1) {
                // Fields are assigned directly, which works because an enclosing class may reach
                // the private members of its nested classes.
                user = new PersonBean();
                user.id = in.readInt();
                user.userName = in.readString();
                user.fullName = in.readString();
                user.phone = in.readString();
            }
            if (in.readInt() == 1) {
                carInfo = new CarInfoBean();
                carInfo.license = in.readString();
                carInfo.brandSeries = in.readString();
                carInfo.carBodyNum = in.readString();
            }
            if (in.readInt() == 1) {
                device = new DeviceBean();
                device.id = in.readInt();
                device.serialNumber = in.readString();
                device.deviceType = in.readInt();
                // readParcelable needs DeviceGpsBean's class loader to rebuild the object. A
                // deviceGps written as null comes back null.
                device.deviceGps = in.readParcelable(DeviceGps.DeviceGpsBean.class.getClassLoader());
            }
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // User fields go out as int id followed by userName, fullName and phone, the same
            // order the constructor reads them.
            dest.writeInt(user == null ? 0 : 1);
            if (user != null) {
                dest.writeInt(user.id);
                dest.writeString(user.userName);
                dest.writeString(user.fullName);
                dest.writeString(user.phone);
            }
            dest.writeInt(carInfo == null ? 0 : 1);
            if (carInfo != null) {
                dest.writeString(carInfo.license);
                dest.writeString(carInfo.brandSeries);
                dest.writeString(carInfo.carBodyNum);
            }
            // The device part is written last, and its order is int id, serialNumber, int
            // deviceType, then the nested parcelable.
            dest.writeInt(device == null ? 0 : 1);
            if (device != null) {
                dest.writeInt(device.id);
                dest.writeString(device.serialNumber);
                dest.writeInt(device.deviceType);
                // The incoming flags are passed on unchanged to DeviceGpsBean's own writer.
                dest.writeParcelable(device.deviceGps, flags);
            }
        }

        /**
         * Android looks up this public static CREATOR field to rebuild a UserBean, or an array of
         * them, from a Parcel.
         */
        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel in) {
                return new UserBean(in);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };

        public PersonBean getUser() {
            return user;
        }

        public CarInfoBean getCarInfo() {
            return carInfo;
        }

        public DeviceBean getDevice() {
            return device;
        }

        /**
         * PersonBean, CarInfoBean and DeviceBean have only getters, so their values come from Gson
         * or from the Parcel constructor.
         */
        public static class PersonBean {
            private int id;
            private String userName;
            private String fullName;
            private String phone;

            public int getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getFullName() {
                return fullName;
            }

            public String getPhone() {
                return phone;
            }
        }

        public static class CarInfoBean {
            private String license;
            private String brandSeries;
            private String carBodyNum;

            public String getLicense() {
                return license;
            }

            public String getBrandSeries() {
                return brandSeries;
            }

            public String getCarBodyNum() {
                return carBodyNum;
            }
        }

        /**
         * deviceGps has the same members as the GetDeviceGps answer, so it reuses that bean.
         */
        public static class DeviceBean {
            private int id;
            private String serialNumber;
            private int deviceType;
            private DeviceGps.DeviceGpsBean deviceGps;

            public int getId() {
                return id;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public DeviceGps.DeviceGpsBean getDeviceGps() {
                return deviceGps;
            }
        }
    }
}
