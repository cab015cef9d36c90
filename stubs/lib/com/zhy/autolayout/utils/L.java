// Small stand-in for AutoLayout's logger (com.zhy.autolayout.utils.L), which is not on Maven Central.
package com.zhy.autolayout.utils;

import android.util.Log;

public class L {
    private static final String TAG = "AUTO_LAYOUT";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
