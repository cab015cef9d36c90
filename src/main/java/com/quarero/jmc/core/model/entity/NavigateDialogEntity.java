/*
 * Holds the start and end of a navigation route: an address, a display name and a latitude and
 * longitude for each end. The fields are public and also have getters and setters, so callers may
 * read or write either way with the same result. Unlike its sibling classes it does not implement
 * Serializable.
 */
package com.quarero.jmc.core.model.entity;

public class NavigateDialogEntity {
    public String endAdress;
    public String endAdressName;
    /**
     * Coordinates are boxed Doubles, so they may be null, and unboxing a null one into a double
     * throws NullPointerException.
     */
    public Double endLat;
    public Double endLon;
    public String startAdress;
    public String startAdressName;
    public Double startLat;
    public Double startLon;

    public String getEndAdress() {
        return endAdress;
    }

    public String getEndAdressName() {
        return endAdressName;
    }

    public Double getEndLat() {
        return endLat;
    }

    public Double getEndLon() {
        return endLon;
    }

    public String getStartAdress() {
        return startAdress;
    }

    public String getStartAdressName() {
        return startAdressName;
    }

    public Double getStartLat() {
        return startLat;
    }

    public Double getStartLon() {
        return startLon;
    }

    public void setEndAdress(String endAdress) {
        this.endAdress = endAdress;
    }

    public void setEndAdressName(String endAdressName) {
        this.endAdressName = endAdressName;
    }

    public void setEndLat(Double endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(Double endLon) {
        this.endLon = endLon;
    }

    public void setStartAdress(String startAdress) {
        this.startAdress = startAdress;
    }

    public void setStartAdressName(String startAdressName) {
        this.startAdressName = startAdressName;
    }

    public void setStartLat(Double startLat) {
        this.startLat = startLat;
    }

    public void setStartLon(Double startLon) {
        this.startLon = startLon;
    }

    /**
     * Builds a readable dump of all eight fields. String fields are wrapped in single quotes and
     * coordinates are not; a null string prints as 'null' inside the quotes, and a null coordinate
     * prints as endLat=null.
     */
    @Override
    public String toString() {
        return "NavigateDialogEntity{" +
                "endAdress='" + endAdress + '\'' +
                ", endAdressName='" + endAdressName + '\'' +
                ", endLat=" + endLat +
                ", endLon=" + endLon +
                ", startAdress='" + startAdress + '\'' +
                ", startAdressName='" + startAdressName + '\'' +
                ", startLat=" + startLat +
                ", startLon=" + startLon +
                '}';
    }
}
