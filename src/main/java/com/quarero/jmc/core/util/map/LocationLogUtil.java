/*
 * Turns an AMap location fix into one line of text and writes it to the Android info log under
 * this class's tag. formatLocation builds the text. toLogString returns it unchanged, and log and
 * logLocation both go through it, so changing the format there changes every output.
 */
package com.quarero.jmc.core.util.map;

import android.util.Log;

import com.amap.api.location.AMapLocation;

/**
 * Text and log output of a location fix.
 */
public class LocationLogUtil {

    private static final String TAG = "LocationLogUtil";

    public static String formatLocation(AMapLocation location) {
        if (location == null) {
            return "location is null";
        }
        StringBuilder sb = new StringBuilder();
        // Error code 0 marks a successful fix, so only then are type, coordinates, accuracy, city
        // and address printed. Any other code prints the code, error info and detail instead of
        // the position.
        if (location.getErrorCode() == 0) {
            sb.append("type: ").append(location.getLocationType())
                    .append(", latitude: ").append(location.getLatitude())
                    .append(", longitude: ").append(location.getLongitude())
                    .append(", accuracy: ").append(location.getAccuracy())
                    .append(", city: ").append(location.getCity())
                    .append(", address: ").append(location.getAddress());
        } else {
            sb.append("error code: ").append(location.getErrorCode())
                    .append(", error: ").append(location.getErrorInfo())
                    .append(", detail: ").append(location.getLocationDetail());
        }
        return sb.toString();
    }

    public static String toLogString(AMapLocation location) {
        return formatLocation(location);
    }

    public static void log(AMapLocation location) {
        Log.i(TAG, formatLocation(location));
    }

    public static void logLocation(AMapLocation location) {
        log(location);
    }
}
