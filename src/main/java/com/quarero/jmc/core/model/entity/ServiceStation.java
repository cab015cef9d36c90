/*
 * Describes one service station: its code, name, address, position, distance, hotline and
 * telephone list, a flag, an entity code and an int resource id. It stores and returns values
 * through accessors only, and toString prints all of its fields for logging.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;
import java.util.List;

public class ServiceStation implements Serializable {

    /**
     * Latitude and longitude are strings here, so callers must parse them before any arithmetic,
     * and a value that is not a number only fails at that point.
     */
    private String lat;
    private String lon;
    private String succorHotline;
    private String flag;
    private String stationCode;
    private String stationName;
    private String address;
    /**
     * Defaults to 0 when never set.
     */
    private int resId;
    /**
     * Distance is a string, so sorting by it compares text rather than numbers unless it is parsed
     * first.
     */
    private String distance;
    /**
     * The field is named telephone, but its accessors are getTelephones and setTelephones, so
     * anything that maps by accessor name sees a property called telephones while anything that
     * maps by field name sees telephone.
     */
    private List<String> telephone;
    private String entityCode;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getEntityCode() {
        return entityCode;
    }

    public String getFlag() {
        return flag;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public int getResId() {
        return resId;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getSuccorHotline() {
        return succorHotline;
    }

    public List<String> getTelephones() {
        return telephone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEntityCode(String entityCode) {
        this.entityCode = entityCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setSuccorHotline(String succorHotline) {
        this.succorHotline = succorHotline;
    }

    /**
     * Stores the given list reference, so later changes to that list show up in this station.
     */
    public void setTelephones(List<String> telephone) {
        this.telephone = telephone;
    }

    /**
     * Prints every field, quoting the string ones; the telephone list is printed through the
     * list's own toString, and a null list shows as telephone=null.
     */
    @Override
    public String toString() {
        return "ServiceStation{" +
                "lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", succorHotline='" + succorHotline + '\'' +
                ", flag='" + flag + '\'' +
                ", stationCode='" + stationCode + '\'' +
                ", stationName='" + stationName + '\'' +
                ", address='" + address + '\'' +
                ", resId=" + resId +
                ", distance='" + distance + '\'' +
                ", telephone=" + telephone +
                ", entityCode='" + entityCode + '\'' +
                '}';
    }
}
