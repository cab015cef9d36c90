/*
 * Holds driving statistics summed over a queried date range bounded by startTime and endTime, with
 * the same kinds of values as the per-day record: fuel, speeds, distance, duration, harsh-event
 * counts and a score. It is a Serializable bean with getters and setters only, so nothing checks
 * that the start comes before the end.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

//java bean
public class DriveInfo implements Serializable {

    /**
     * 平均油耗，
     */
    private float avgFuelConsumer;
    /**
     * 平均速度
     */
    private float avgSpeed;
    /**
     * 查询的日期段结束时间
     */
    private long endTime;
    /**
     * 最高时速
     */
    private float highestSpeed;
    /**
     * 超速次数
     */
    private float overspeed;
    /**
     * 急加速次数
     */
    private float rapidAccelerate;
    /**
     * 急刹车次数
     */
    private float rapidBreak;
    /**
     * 驾驶得分
     */
    private float score;
    /**
     * 急转弯次数
     */
    private float sharpTurn;
    /**
     * 查询的日期段开始时间s
     */
    private long startTime;
    /**
     * 行驶里程km
     */
    private float travelOdograph;
    /**
     * 行驶总时长
     */
    private long travelTime;

    /**
     * The fuel figure is named avgFuelConsumer here, not avgFuel as in the per-day and history
     * beans, so mapping code copying between them must name it explicitly.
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

    /**
     * Counts of overspeed and harsh events are floats, so a count of 2 reads back as 2.0.
     */
    public float getOverspeed() {
        return overspeed;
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

    /**
     * startTime and endTime are longs that stay 0 until set, so an unset range reads as 0 to 0.
     */
    public long getStartTime() {
        return startTime;
    }

    public float getTravelOdograph() {
        return travelOdograph;
    }

    /**
     * travelTime is a long total duration; no unit is given in the code.
     */
    public long getTravelTime() {
        return travelTime;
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

    public void setOverspeed(float overspeed) {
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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTravelOdograph(float travelOdograph) {
        this.travelOdograph = travelOdograph;
    }

    public void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }
}
