/*
 * Lazily created singleton over one private preferences file. Every read falls back to a fixed
 * default ("", false, 0 or 0L), and every write is applied asynchronously.
 */
package com.quarero.jmc.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings (login name, token, selected vehicle, flags), kept in the
 * SharedPreferences file "jmc_preferences". Missing strings read as "".
 */
public class PreferenceHelper {

    private static final String PREFERENCES_NAME = "jmc_preferences";

    /**
     * Created once on first getInstance and then kept for the life of the process.
     */
    private static PreferenceHelper instance;

    private final SharedPreferences preferences;

    /**
     * Uses the application context, so the singleton never holds on to the activity or service
     * that first asked for it.
     */
    private PreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls ignore
     * their context argument.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    /**
     * A missing key reads as "", so callers cannot tell "unset" from an empty stored value.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Alias of getString(key) with the same "" default.
     */
    public String get(String key) {
        return getString(key);
    }

    /**
     * Another alias of getString(key).
     */
    public String readString(String key) {
        return getString(key);
    }

    /**
     * Defaults to false for a missing key, or for one that was removed.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Defaults to 0, which matches a stored 0.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * After removal, typed reads return their defaults again, for example "" from getString.
     */
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
