/*
 * Holds a vehicle's summary figures over a month: average and total fuel, average and top speed,
 * distance, travel time, number of trips, event figures and a score. It only stores and returns
 * values through accessors, computing and checking nothing, and it implements Serializable so it
 * can be passed on as a whole.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

public class MonthDriveInfo implements Serializable {

    private float avgFuel;
    private float avgSpeed;
    private long generateTime;
    private float highestSpeed;
    /**
     * The event figures come twice, as a float here and as a long in the t-prefixed fields below;
     * nothing in this class derives one from the other, so both must be set if both are read.
     */
    private float rapidAccelerate;
    private float rapidBreak;
    private float score;
    private float sharpTurn;
    private float totalFuel;
    /**
     * Long companion to rapidAccelerate, kept separate and never filled from it.
     */
    private long trapidAccelerate;
    private long trapidBreak;
    private float travelOdograph;
    /**
     * travelTime and travelTimes are different fields with names one letter apart, so check which
     * one is wanted before reading or setting.
     */
    private long travelTime;
    /**
     * Held as a long and defaults to 0 if never set.
     */
    private long travelTimes;
    /**
     * Long companion to sharpTurn, independent of it.
     */
    private long tsharpTurn;
    private String vin;

    public float getAvgFuel() {
        return avgFuel;
    }

    public float getAvgSpeed() {
        return avgSpeed;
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

    public float getTotalFuel() {
        return totalFuel;
    }

    public long getTrapidAccelerate() {
        return trapidAccelerate;
    }

    public long getTrapidBreak() {
        return trapidBreak;
    }

    public float getTravelOdograph() {
        return travelOdograph;
    }

    public long getTravelTime() {
        return travelTime;
    }

    public long getTravelTimes() {
        return travelTimes;
    }

    public long getTsharpTurn() {
        return tsharpTurn;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Setters accept any value, including negatives and NaN, and store it unchanged.
     */
    public void setAvgFuel(float avgFuel) {
        this.avgFuel = avgFuel;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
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

    public void setTotalFuel(float totalFuel) {
        this.totalFuel = totalFuel;
    }

    public void setTrapidAccelerate(long trapidAccelerate) {
        this.trapidAccelerate = trapidAccelerate;
    }

    public void setTrapidBreak(long trapidBreak) {
        this.trapidBreak = trapidBreak;
    }

    public void setTravelOdograph(float travelOdograph) {
        this.travelOdograph = travelOdograph;
    }

    public void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }

    public void setTravelTimes(long travelTimes) {
        this.travelTimes = travelTimes;
    }

    public void setTsharpTurn(long tsharpTurn) {
        this.tsharpTurn = tsharpTurn;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
