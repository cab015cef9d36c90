/*
 * Stores and reads the push SDK's settings in one private preferences file. The typed
 * SharedPreferences call is chosen from a runtime class: put takes it from the value and get from
 * the default. A key must therefore be read with a default of the type it was written with, or
 * SharedPreferences throws ClassCastException.
 */
package com.elranex.android.push.mqtt.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the push SDK, stored by the type of the value.
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "mqtt_push_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Integer, Boolean, Long and Float keep their types. Anything else, such as a String or a
        // Double, is stored as its toString() text, and null is passed on as a null string.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() commits the edit in the background and reports no failure.
        editor.apply();
    }

    /**
     * Reads the value with the type of defaultValue.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, including a String or null, reads the key as a string. A Double
        // default therefore comes back as text such as "1.5", not as a Double.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
