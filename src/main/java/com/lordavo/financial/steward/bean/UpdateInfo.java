/*
 * Holds the newest version's code, name, introduction text and download URL as plain strings, each
 * with its own setter and no parsing or checks.
 */
package com.lordavo.financial.steward.bean;

/**
 * The latest app version as the server announces it; filled field by field from its "version".
 */
public class UpdateInfo {
    /**
     * versionCode is a String. Comparing it with an installed numeric version needs a parse first,
     * because a string comparison puts "10" before "9".
     */
    private String versionCode;
    private String versionName;
    private String versionIntroduction;
    /**
     * The download URL is stored exactly as given and is not validated here.
     */
    private String versionUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionIntroduction() {
        return versionIntroduction;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionIntroduction(String versionIntroduction) {
        this.versionIntroduction = versionIntroduction;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }
}
