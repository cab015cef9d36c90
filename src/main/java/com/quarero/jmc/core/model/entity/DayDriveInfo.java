/*
 * Holds one day's driving summary for a single vehicle: fuel, speed, distance, time, counts of
 * harsh events and a score, each with a plain getter and setter. The class is Serializable and
 * adds no logic, so any value set is returned unchanged, and unset numbers read as zero.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

public class DayDriveInfo implements Serializable {

    /**
     * 平均油耗，
     */
    private float avgFuel;
    /**
     * 平均速度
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
     * 行驶里程km
     */
    private float travelOdograph;
    /**
     * 行驶总时长
     */
    private long travelTime;
    /**
     * 当天行驶次数
     */
    private float travelTimes;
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

    /**
     * generateTime and travelTime are longs, while every other numeric field is a float; the code
     * gives no unit for either time.
     */
    public long getGenerateTime() {
        return generateTime;
    }

    public float getHighestSpeed() {
        return highestSpeed;
    }

    /**
     * Event counts such as overspeed, rapid acceleration, rapid braking, sharp turns and trips per
     * day are floats, not ints, so a whole count like 3 comes back as 3.0 and non-whole values are
     * accepted.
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
     * The day's distance is a float, which keeps about seven significant digits, so 123456.78 is
     * stored as 123456.78125.
     */
    public float getTravelOdograph() {
        return travelOdograph;
    }

    public long getTravelTime() {
        return travelTime;
    }

    public float getTravelTimes() {
        return travelTimes;
    }

    /**
     * vin links the day to its vehicle; nothing here checks its length or characters.
     */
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

    public void setTravelOdograph(float travelOdograph) {
        this.travelOdograph = travelOdograph;
    }

    public void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }

    public void setTravelTimes(float travelTimes) {
        this.travelTimes = travelTimes;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
