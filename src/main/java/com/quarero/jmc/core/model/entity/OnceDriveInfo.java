/*
 * Holds the figures for a single trip: start and end times, trip time, distance, average and top
 * speed, average fuel use, a score and whole-number counts of speeding, rapid acceleration, hard
 * braking and sharp turns. It is a serializable holder with plain accessors and no logic.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

public class OnceDriveInfo implements Serializable {

    private float avgFuelConsumer;
    private float avgSpeed;
    private long endTime;
    private float highestSpeed;
    /**
     * Event counts are ints, unlike the float figures in the other drive classes, so values copied
     * in from those must be converted.
     */
    private int overspeed;
    private int rapidAccelerate;
    private int rapidBreak;
    /**
     * Score and the speed and fuel figures are floats and default to 0.0f when not set.
     */
    private float score;
    private int sharpTurn;
    /**
     * startTime and endTime are kept as long values with no check that the start comes before the
     * end.
     */
    private long startTime;
    private float tripOdograph;
    /**
     * tripTime is stored on its own and is not computed from endTime minus startTime, so the two
     * can differ.
     */
    private long tripTime;

    public float getAvgFuelConsumer() {
        return avgFuelConsumer;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getHighestSpeed() {
        return highestSpeed;
    }

    public int getOverspeed() {
        return overspeed;
    }

    public int getRapidAccelerate() {
        return rapidAccelerate;
    }

    public int getRapidBreak() {
        return rapidBreak;
    }

    public float getScore() {
        return score;
    }

    public int getSharpTurn() {
        return sharpTurn;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getTripOdograph() {
        return tripOdograph;
    }

    public long getTripTime() {
        return tripTime;
    }

    public void setAvgFuelConsumer(float avgFuelConsumer) {
        this.avgFuelConsumer = avgFuelConsumer;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHighestSpeed(float highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public void setOverspeed(int overspeed) {
        this.overspeed = overspeed;
    }

    public void setRapidAccelerate(int rapidAccelerate) {
        this.rapidAccelerate = rapidAccelerate;
    }

    public void setRapidBreak(int rapidBreak) {
        this.rapidBreak = rapidBreak;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSharpTurn(int sharpTurn) {
        this.sharpTurn = sharpTurn;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTripOdograph(float tripOdograph) {
        this.tripOdograph = tripOdograph;
    }

    public void setTripTime(long tripTime) {
        this.tripTime = tripTime;
    }
}
