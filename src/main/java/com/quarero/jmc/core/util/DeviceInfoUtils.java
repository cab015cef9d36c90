/*
 * Reports the device model and brand from Build, using a fixed placeholder when either is empty.
 * It also produces a device identifier from the telephony device id, or a UUID derived from
 * several device values when that id is empty.
 */
package com.quarero.jmc.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zhy.autolayout.utils.L;

import java.util.UUID;

public class DeviceInfoUtils {

    public DeviceInfoUtils() {

    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return "DEFAULT_MODEL";
        }
        return model;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;

        // Only when this id is null or empty does the method fall back to a derived UUID.
        if (!TextUtils.isEmpty(tm.getDeviceId())) {
            return tm.getDeviceId();
        }
        // Concatenating with "" turns a null value into the string "null", so the hashCode calls
        // below never see null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash fills the high 64 bits, and the low 64 bits combine the telephony id
        // hash shifted left by 32 with the SIM serial hash. The same inputs therefore give the
        // same UUID on every call.
        UUID deviceUuid = new UUID(
                androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();
        L.e("android deviceId is null, uuid=" + uniqueId);
        return uniqueId;
    }

    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            // Uses the same placeholder text as getDeviceModel.
            return "DEFAULT_MODEL";
        }
        return brand;
    }

}
