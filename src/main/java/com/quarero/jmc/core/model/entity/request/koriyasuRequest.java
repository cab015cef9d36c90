/*
 * Request body that carries a vehicle id and a position. It has setters only, so its values leave
 * through serialization.
 */
package com.quarero.jmc.core.model.entity.request;

/**
 * Vehicle and position for a service-station search.
 */
public class koriyasuRequest extends BaseRequest {

    private String vin;

    /**
     * Coordinates are strings here, so callers decide their format.
     */
    private String lat;

    private String lon;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
