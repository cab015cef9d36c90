/*
 * Records one vehicle position sample: identifiers, coordinates, speed, a time value, a source
 * type and an address, with accessors and a toString that prints every field.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

public class CarLocation implements Serializable {

    private String id;
    private String uniqueId;
    /**
     * longitude:经度
     */
    private double longitude;
    /**
     * latitude:纬度
     */
    private double latitude;
    /**
     * Long with no unit stated here; it stays 0 when never set.
     */
    private long time;
    /**
     * speed:速度
     */
    private double speed;
    /**
     * Source type and address are free text, and nothing here checks their values.
     */
    private String sourceType;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSourceType() {
        return sourceType;
    }

    public double getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and numbers are not; a null string prints as
        // null, e.g. CarLocation{id='null', uniqueId='u1', longitude=0.0, ...}.
        final StringBuilder sb = new StringBuilder("CarLocation{");
        sb.append("id='").append(id).append('\'');
        sb.append(", uniqueId='").append(uniqueId).append('\'');
        sb.append(", longitude=").append(longitude);
        sb.append(", latitude=").append(latitude);
        sb.append(", time=").append(time);
        sb.append(", speed=").append(speed);
        sb.append(", sourceType='").append(sourceType).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
