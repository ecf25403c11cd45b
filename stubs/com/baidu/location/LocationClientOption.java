// Stand-in for the Baidu location SDK's LocationClientOption: keeps the settings the app makes.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private boolean needAddress;
    private boolean needDeviceDirect;
    private boolean needLocationDescribe;
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    /**
     * Only stored: the location stub reports once; Baidu's client repeats at spans of 1000 ms or
     * more.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public String getCoorType() {
        return coorType;
    }
}
