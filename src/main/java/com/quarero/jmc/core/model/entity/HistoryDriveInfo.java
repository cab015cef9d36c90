/*
 * Holds long-run driving totals for one vehicle: average fuel and speed, top speed, total
 * distance, total driving time, harsh-event counts and an average score, stamped with a generation
 * time. It is a Serializable bean with plain accessors only, so averages and totals arrive
 * precomputed and are never recalculated here.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

public class HistoryDriveInfo implements Serializable {

    /**
     * 平均油耗
     */
    private float avgFuel;
    /**
     * 平均时速
     */
    private float avgSpeed;
    /**
     * 数据产生时间
     */
    private long generateTime;
    /**
     * 最高时速
     */
    private float highestSpeed;
    /**
     * 行驶总里程
     */
    private float odograph;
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
     * 平均得分
     */
    private float score;
    /**
     * 急转弯次数
     */
    private float sharpTurn;
    /**
     * 行驶总时长
     */
    private long travelTime;
    /**
     * 车辆vin码
     */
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

    /**
     * odograph is the total distance, unlike travelOdograph in the per-day bean, which holds one
     * day's distance; the different name matters when copying between them.
     */
    public float getOdograph() {
        return odograph;
    }

    /**
     * Event counts are floats, as in the other drive beans, so whole counts read back with a .0
     * fraction.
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

    /**
     * score is an average per its field note; as a float it keeps a fractional part, such as 87.5.
     */
    public float getScore() {
        return score;
    }

    public float getSharpTurn() {
        return sharpTurn;
    }

    /**
     * travelTime and generateTime are longs that stay 0 until set.
     */
    public long getTravelTime() {
        return travelTime;
    }

    public String getVin() {
        return vin;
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

    public void setOdograph(float odograph) {
        this.odograph = odograph;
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

    public void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
