/*
 * Returns the display metrics held by the given context's resources; the context must not be null.
 */
package com.lordavo.financial.steward.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
