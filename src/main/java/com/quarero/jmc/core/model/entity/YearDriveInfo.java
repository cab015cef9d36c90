/*
 * Holds one set of driving statistics tied to a vin: averages, highest speed, counts and scores as
 * float or int, plus generation and travel times as long. It is a Serializable bean whose setters
 * store values unchanged, so any rounding, unit conversion or totalling happens in the code that
 * fills it.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

public class YearDriveInfo implements Serializable {
    private float avgFuel;
    private float avgSpeed;
    private long generateTime;
    private float highestSpeed;
    /**
     * overspeed is an int while rapidAccelerate, rapidBreak and sharpTurn are floats, so those
     * three can hold fractional values such as 2.5 and overspeed cannot.
     */
    private int overspeed;
    private float rapidAccelerate;
    private float rapidBreak;
    private float score;
    private float sharpTurn;
    private float travelOdograph;
    /**
     * travelTime is a long and travelTimes an int; their getters differ by one trailing letter, so
     * they are easy to swap by mistake.
     */
    private long travelTime;
    private int travelTimes;
    /**
     * vin is the only reference field, so it alone can be null; every numeric field defaults to
     * zero.
     */
    private String vin;

    public float getAvgFuel() {
        return this.avgFuel;
    }

    public float getAvgSpeed() {
        return this.avgSpeed;
    }

    public long getGenerateTime() {
        return this.generateTime;
    }

    public float getHighestSpeed() {
        return this.highestSpeed;
    }

    public int getOverspeed() {
        return this.overspeed;
    }

    public float getRapidAccelerate() {
        return this.rapidAccelerate;
    }

    public float getRapidBreak() {
        return this.rapidBreak;
    }

    public float getScore() {
        return this.score;
    }

    public float getSharpTurn() {
        return this.sharpTurn;
    }

    public float getTravelOdograph() {
        return this.travelOdograph;
    }

    public long getTravelTime() {
        return this.travelTime;
    }

    public int getTravelTimes() {
        return this.travelTimes;
    }

    public String getVin() {
        return this.vin;
    }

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

    public void setOverspeed(int overspeed) {
        this.overspeed = overspeed;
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

    public void setTravelOdograph(float travelOdograph) {
        this.travelOdograph = travelOdograph;
    }

    public void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }

    public void setTravelTimes(int travelTimes) {
        this.travelTimes = travelTimes;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
