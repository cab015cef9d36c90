/*
 * Reads and writes single values in the private "user_data" SharedPreferences file, choosing the
 * typed getter or setter from the runtime type of the value or default. Writes go through
 * ApplyMethodHolder, which uses apply() when reflection can find it and commit() otherwise.
 */
package com.quarero.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *
 * 一个帮我们更好读写用户偏好数据的类
 * <p>
 */

public class PrefsHelper {

    public static void putValue(Context ctx, String key, Object datas) {
        SharedPreferences preference = ctx.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        if (datas instanceof String) {
            editor.putString(key, (String) datas);
        } else if (datas instanceof Integer) {
            editor.putInt(key, (Integer) datas);
        } else if (datas instanceof Boolean) {
            editor.putBoolean(key, (Boolean) datas);
        } else if (datas instanceof Float) {
            editor.putFloat(key, (Float) datas);
        } else if (datas instanceof Long) {
            editor.putLong(key, (Long) datas);
        } else {
            // Any other type, such as a Double 1.5, is stored as the string "1.5" and can only be
            // read back with a String default. A null datas also lands here and throws a
            // NullPointerException.
            editor.putString(key, datas.toString());
        }
        ApplyMethodHolder.commitEditor(editor);
    }

    public static Object getValue(Context ctx, String key, Object defaultObj) {
        SharedPreferences preference = ctx.getSharedPreferences("user_data", Context.MODE_PRIVATE);
        if (defaultObj instanceof String) {
            return preference.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return preference.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return preference.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return preference.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return preference.getLong(key, (Long) defaultObj);
        } else {
            // A null default or an unsupported type returns null without reading the file.
            return null;
        }
    }

    /**
     * Holder class: its static initializer, and so the reflective lookup, runs once, on the first
     * commitEditor() call.
     */
    private static class ApplyMethodHolder {
        private static final Method applyMethod;

        static {
            applyMethod = findApplyMethod();
        }

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void commitEditor(SharedPreferences.Editor editor) {
            try {
                // Falls back to a synchronous commit() when apply is absent or its reflective call
                // throws one of the caught exceptions.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }
}
