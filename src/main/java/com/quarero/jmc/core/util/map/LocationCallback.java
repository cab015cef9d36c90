package com.quarero.jmc.core.util.map;

import com.amap.api.location.AMapLocation;

/**
 * Result of a location request from LocationHelper. Callers override the success and failure
 * hooks under the name they use; every hook does nothing unless overridden.
 */
public abstract class LocationCallback {

    public void onSuccess(AMapLocation location) {
    }

    public void onLocationChanged(AMapLocation location) {
    }

    public void onLocationSuccess(AMapLocation location) {
    }

    public void onLocationUpdated(AMapLocation location) {
    }

    public void onFailure() {
    }

    public void onLocationFailed() {
    }

    public void onLocationError() {
    }

    void deliverSuccess(AMapLocation location) {
        onSuccess(location);
        onLocationChanged(location);
        onLocationSuccess(location);
        onLocationUpdated(location);
    }

    void deliverFailure() {
        onFailure();
        onLocationFailed();
        onLocationError();
    }
}
