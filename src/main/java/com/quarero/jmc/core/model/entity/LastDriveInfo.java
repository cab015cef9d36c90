/*
 * Holds the figures for one completed drive of a vehicle: start and end times, start and end
 * positions, speed and fuel figures, counts of harsh driving events and a score. Every field is
 * set and read only through plain accessors, and none of them computes or checks a value. An
 * instance implements Serializable, so all of its fields travel with it when it is serialized.
 * Because the fields are primitives or strings, a field that was never set reads back as 0, 0.0f
 * or null instead of failing.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

public class LastDriveInfo implements Serializable {

    /**
     * Float fields start at 0.0f, so a drive whose figures were never filled in cannot be told
     * apart from one that really measured zero.
     */
    private float avgFuelConsumer;
    private float avgSpeed;
    private String endStatus;
    private long endTime;
    /**
     * Positions are held as long values rather than decimals, so a fractional coordinate cannot be
     * stored here as-is, and any scaling into whole numbers has to be agreed with whoever fills
     * and reads these fields.
     */
    private long endlatitude;
    private long endlongitude;
    /**
     * This is held as a float even though its setter and getter treat it like the other measured
     * figures, so callers comparing it with a whole count should round it themselves.
     */
    private float exceedSpeedNum;
    /**
     * Separate from startTime and endTime, and nothing in this class keeps the three timestamps in
     * any order.
     */
    private long generateTime;
    private float highestSpeed;
    private float rapidAccelerate;
    private float rapidBreak;
    private float score;
    private float sharpTurn;
    private String startStatus;
    private long startTime;
    private long startlatitude;
    private long startlongitude;
    private float totalFuelConsumer;
    private float totalOdograph;
    /**
     * travelTime is stored on its own and is not derived from endTime minus startTime here, so the
     * two can disagree if they are set from different sources.
     */
    private long travelTime;
    private float tripOdograph;
    private String vin;
    /**
     * Kept under its odd underscore name, and its accessors follow the same spelling, so a
     * property mapper sees it as "_class".
     */
    private String _class;

    public float getAvgFuelConsumer() {
        return avgFuelConsumer;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public String getEndStatus() {
        return endStatus;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getEndlatitude() {
        return endlatitude;
    }

    public long getEndlongitude() {
        return endlongitude;
    }

    public float getExceedSpeedNum() {
        return exceedSpeedNum;
    }

    public long getGenerateTime() {
        return generateTime;
    }

    public float getHighestSpeed() {
        return highestSpeed;
    }

    public float getRapidAccelerate() {
        return rapidAccelerate;
    }

    public float getRapidBreak() {
        return rapidBreak;
    }

    public float getScore() {
        return score;
    }

    public float getSharpTurn() {
        return sharpTurn;
    }

    public String getStartStatus() {
        return startStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStartlatitude() {
        return startlatitude;
    }

    public long getStartlongitude() {
        return startlongitude;
    }

    public float getTotalFuelConsumer() {
        return totalFuelConsumer;
    }

    public float getTotalOdograph() {
        return totalOdograph;
    }

    public long getTravelTime() {
        return travelTime;
    }

    public float getTripOdograph() {
        return tripOdograph;
    }

    public String getVin() {
        return vin;
    }

    /**
     * The accessor name mirrors the field name exactly, which is why it is get_class and not a
     * camel-case form.
     */
    public String get_class() {
        return _class;
    }

    /**
     * Setters store the value exactly as given, so negative numbers, NaN or null strings are
     * accepted without complaint.
     */
    public void setAvgFuelConsumer(float avgFuelConsumer) {
        this.avgFuelConsumer = avgFuelConsumer;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setEndStatus(String endStatus) {
        this.endStatus = endStatus;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEndlatitude(long endlatitude) {
        this.endlatitude = endlatitude;
    }

    public void setEndlongitude(long endlongitude) {
        this.endlongitude = endlongitude;
    }

    public void setExceedSpeedNum(float exceedSpeedNum) {
        this.exceedSpeedNum = exceedSpeedNum;
    }

    public void setGenerateTime(long generateTime) {
        this.generateTime = generateTime;
    }

    public void setHighestSpeed(float highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public void setRapidAccelerate(float rapidAccelerate) {
        this.rapidAccelerate = rapidAccelerate;
    }

    public void setRapidBreak(float rapidBreak) {
        this.rapidBreak = rapidBreak;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSharpTurn(float sharpTurn) {
        this.sharpTurn = sharpTurn;
    }

    public void setStartStatus(String startStatus) {
        this.startStatus = startStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartlatitude(long startlatitude) {
        this.startlatitude = startlatitude;
    }

    public void setStartlongitude(long startlongitude) {
        this.startlongitude = startlongitude;
    }

    public void setTotalFuelConsumer(float totalFuelConsumer) {
        this.totalFuelConsumer = totalFuelConsumer;
    }

    public void setTotalOdograph(float totalOdograph) {
        this.totalOdograph = totalOdograph;
    }

    public void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }

    public void setTripOdograph(float tripOdograph) {
        this.tripOdograph = tripOdograph;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void set_class(String _class) {
        this._class = _class;
    }
}
