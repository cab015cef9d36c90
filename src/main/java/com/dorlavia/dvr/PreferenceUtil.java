/*
 * Stores string settings in the private preferences file dvr. init must run before get or put,
 * since both use the static field that it sets.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.content.SharedPreferences;

/** The camera part's saved preferences (e.g. the app language). */
public class PreferenceUtil {
    private static SharedPreferences preferences;

    /**
     * Takes the application context, so the stored reference does not hold the calling screen.
     */
    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("dvr", Context.MODE_PRIVATE);
    }

    public static String get(String key, String fallback) {
        return preferences.getString(key, fallback);
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
