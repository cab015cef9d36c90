/*
 * Describes a single trip as a mutable Serializable bean. It has the same speed, event-count and
 * score fields as the daily summary, plus the trip's start and end times, distance and duration.
 * Every accessor is a plain get or set of one field. The object records no VIN, so which vehicle a
 * trip belongs to has to be tracked outside it.
 */
package com.quarero.jmc.core.model;

import java.io.Serializable;

public class DriveInfo implements Serializable {

    /**
     * 百公里耗油 avgFuelConsumer
     * 均速 avgSpeed
     * 行程结束时间 endTime
     * 最高速度 highestSpeed
     * 超速次数 overspeed
     * 快加速次数 rapidAccelerate
     * 急减速次数 rapidBreak
     * 评分 score
     * 急转弯次数 sharpTurn
     * 行程起始时间 startTime
     * 行程里程 tripOdograph
     * 行程时长 tripTime
     */

    private float avgFuelConsumer;
    private float avgSpeed;
    /**
     * endTime, startTime and tripTime are stored separately: setting the start or end does not
     * recompute tripTime, so callers that change one must keep the others consistent themselves.
     */
    private long endTime;
    private float highestSpeed;
    /**
     * As in the daily summary, the harsh-event counters and sharpTurn are ints that start at zero
     * in a new instance and accept any value, negative included.
     */
    private int overspeed;
    private int rapidAccelerate;
    private int rapidBreak;
    private float score;
    private int sharpTurn;
    private long startTime;
    private float tripOdograph;
    private long tripTime;

    /**
     * The per-trip fuel figure is named avgFuelConsumer here but avgFuel in DayDriveInfo, so code
     * moving values between the two classes must pair them explicitly.
     */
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
