/*
 * Picks a cache directory and keeps string settings in a private "config" SharedPreferences file,
 * which all three config methods share through one lazily opened static reference.
 */
package com.quarero.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class StorageHelper {

    public static File getCacheDir(Context context) {
        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = context.getExternalCacheDir();
            // When external storage is mounted but there is no app cache dir, falls back to the
            // path from getSdcardPackageDir, e.g. "/mnt/sdcard/com.example.demo", and creates it
            // if absent.
            if (dir == null) {
                dir = new File(getSdcardPackageDir(context));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        } else {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * Opened from the first Context passed in and reused for every later call.
     */
    private static SharedPreferences configPrefs;

    public static String getConfigString(Context context, String key) {
        if (configPrefs == null) {
            configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Returns null when the key is missing.
        return configPrefs.getString(key, null);
    }

    public static void putConfigString(Context context, String key, String value) {
        if (configPrefs == null) {
            configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // commit() writes synchronously on the calling thread.
        configPrefs.edit().putString(key, value).commit();
    }

    public static String getSdcardPackageDir(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("/mnt/sdcard/");
        sb.append(context.getPackageName());
        return sb.toString();
    }

    public static void removeConfigString(Context context, String key) {
        if (configPrefs == null) {
            configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        configPrefs.edit().remove(key).commit();
    }
}
