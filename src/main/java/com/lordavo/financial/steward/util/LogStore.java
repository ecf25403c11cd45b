/*
 * Reads a string value from the application's manifest meta-data.
 */
package com.lordavo.financial.steward.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class LogStore {
    public static String lastValue = "";

    public static String getMetaData(Context ctx, String key) {
        // Null is returned here, and also when the package lookup fails, the meta-data bundle is
        // absent, or the key has no string value.
        if (ctx == null || key == null) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    resultData = metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is only logged; the caller still gets null.
            Log.e("BaiduUtils", "error " + e.getMessage());
        }
        return resultData;
    }
}
