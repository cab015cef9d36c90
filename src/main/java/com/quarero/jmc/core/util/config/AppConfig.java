package com.quarero.jmc.core.util.config;

import android.app.Activity;
import android.widget.Toast;

import com.quarero.jmc.core.util.PreferenceHelper;

/**
 * Small app settings and messages shared by screens.
 */
public class AppConfig {

    /**
     * Stores the device MAC address under the "mac" setting.
     */
    public static void setMac(Activity activity, String mac) {
        PreferenceHelper.getInstance(activity).putString("mac", mac);
    }

    /**
     * Shows the error code of a failed map search.
     */
    public static void showError(Activity activity, int code) {
        Toast.makeText(activity, "搜索失败，错误码：" + code, Toast.LENGTH_SHORT).show();
    }
}
