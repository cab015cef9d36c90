/*
 * Owns one AMap location client set to high accuracy, with the address, GPS-first and one-shot
 * options chosen at construction. startLocation stores the callback and starts the client. Each
 * result then arrives in onLocationChanged, which sends successes to the callback's success hooks
 * and logs failures before calling its failure hooks.
 */
package com.quarero.jmc.core.util.map;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the phone with the AMap location client and hands each fix (or failure) to the
 * current callback until stopLocation is called.
 */
public class LocationHelper implements AMapLocationListener {

    /**
     * Shared instance; callers create it on first use.
     */
    public static LocationHelper instance;

    /**
     * Created in the constructor and reused, so its options stay fixed for the helper's lifetime.
     */
    private AMapLocationClient locationClient;

    /**
     * Holds a single callback. A later startLocation replaces it, and only the newest caller
     * receives results.
     */
    private LocationCallback callback;

    public LocationHelper(Activity activity, boolean needAddress, boolean gpsFirst, boolean onceLocation) {
        // Uses the application context, so the client does not keep the activity alive.
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(needAddress);
        option.setGpsFirst(gpsFirst);
        // When true, the client reports one fix and stops. Otherwise it keeps reporting until
        // stopLocation.
        option.setOnceLocation(onceLocation);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }

    public void startLocation(LocationCallback callback) {
        this.callback = callback;
        locationClient.startLocation();
    }

    public void requestLocation(LocationCallback callback) {
        startLocation(callback);
    }

    /**
     * Stops updates but keeps the callback, so a later start without a new callback is not
     * possible here.
     */
    public void stopLocation() {
        locationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Results that arrive before any startLocation are dropped.
        if (callback == null) {
            return;
        }
        // Error code 0 means a valid fix. A null location or any other code is logged and reported
        // as a failure.
        if (location != null && location.getErrorCode() == 0) {
            callback.deliverSuccess(location);
        } else {
            LocationLogUtil.log(location);
            callback.deliverFailure();
        }
    }
}
