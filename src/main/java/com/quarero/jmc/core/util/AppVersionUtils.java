/*
 * Reads the installed app's version name and code through the package manager, turning lookup
 * failure into an empty string or zero.
 */
package com.quarero.jmc.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version name and code of the installed app.
 */
public class AppVersionUtils {

    /**
     * Looks up the app's own package name with flags 0, which asks for no extra package details.
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure it returns "" instead of throwing, so callers always get a string.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure it returns 0, which callers cannot tell apart from a real code of 0.
            return 0;
        }
    }
}
