/*
 * Destination payload sent to the car, with setters only, so its values leave through
 * serialization.
 */
package com.quarero.jmc.core.model.entity.sedToCar;

/**
 * A destination sent to the car: name, address, phone and coordinates.
 */
public class Params {

    private String name;

    private String address;

    private String phone;

    /**
     * Unset coordinates stay 0.0, which is a real position rather than "missing", so set both
     * before sending.
     */
    private double lat;

    private double lng;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
