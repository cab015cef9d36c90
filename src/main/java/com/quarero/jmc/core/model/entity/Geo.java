/*
 * Mutable, serializable pair of coordinates with plain getters and setters. Both values stay 0.0
 * until set.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

/**
 * A point given by latitude and longitude.
 */
public class Geo implements Serializable {

    /**
     * No range is enforced on either coordinate.
     */
    private double latitude;

    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
