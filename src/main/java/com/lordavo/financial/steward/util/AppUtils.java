package com.lordavo.financial.steward.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lordavo.financial.steward.app.FinancialStewardApp;

/**
 * Device and app facts sent to the server. None returns null: the API layer puts them into a
 * Hashtable. Where the framework has no value, "unknown" (or "" for the resolution) is used.
 */
public class AppUtils {
    private static final String UNKNOWN = "unknown";

    public static String getMobileId() {
        // Each lookup checks instance for null first and falls back to "unknown" without it.
        Context context = FinancialStewardApp.instance;
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // ANDROID_ID may be missing or empty, so the build serial is tried next, with "unknown" as
        // the last fallback.
        if (id == null || id.length() == 0) {
            id = Build.SERIAL;
        }
        return orUnknown(id);
    }

    public static String getMobileModel() {
        return orUnknown(Build.MODEL);
    }

    public static String getSystemVersion() {
        return orUnknown(Build.VERSION.RELEASE);
    }

    /**
     * "HxW" in pixels, as FinancialStewardApp.onCreate sets screenSize.
     */
    public static String getResolution() {
        return FinancialStewardApp.screenSize == null ? "" : FinancialStewardApp.screenSize;
    }

    /**
     * Returns the same value as getVersionName.
     */
    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getVersionName() {
        Context context = FinancialStewardApp.instance;
        String name = null;
        if (context != null) {
            try {
                name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // name stays null and becomes "unknown" below
            }
        }
        return orUnknown(name);
    }

    /**
     * An empty string counts as missing too, so these getters never return an empty value.
     */
    private static String orUnknown(String value) {
        return value == null || value.length() == 0 ? UNKNOWN : value;
    }
}
