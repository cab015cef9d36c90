package com.garrelio.utils.phoneInfoutils;

import android.content.Context;

/**
 * Information about the running application.
 */
public class AppInfoUtils {

    /**
     * The application label.
     */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
