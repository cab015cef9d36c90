/*
 * Carries one vehicle's driving summary for a day as a mutable Serializable bean: averages, top
 * speed, counts of speeding and of harsh acceleration, braking and turning, a score, distance,
 * duration and number of drives, plus the VIN. Each field has exactly one getter and one setter,
 * which store and return the value unchanged. Any range or unit rules must therefore be kept by
 * whoever fills the object.
 */
package com.quarero.jmc.core.model;

import java.io.Serializable;

public class DayDriveInfo implements Serializable {

    /**
     * 百公里均值 avgFuel
     * 均速 avgSpeed
     * 生成时间 generateTime
     * 最高速度 highestSpeed
     * 超速次数 overspeed
     * 快加速次数 rapidAccelerate
     * 急减速次数 rapidBreak
     * 评分 score
     * 急转弯次数 sharpTurn
     * 行驶里程 travelOdograph
     * 行驶时长 travelTime
     * 行驶次数 travelTimes
     * 车辆VIN码 vin
     */

    private float avgFuel;
    private float avgSpeed;
    /**
     * Kept as a raw long exactly as set; the class neither formats it nor compares it with the
     * travel fields.
     */
    private long generateTime;
    private float highestSpeed;
    /**
     * This event counter and the next two are plain ints with no lower bound, so a negative value
     * set by a caller is stored and returned unchanged.
     */
    private int overspeed;
    private int rapidAccelerate;
    private int rapidBreak;
    private float score;
    private int sharpTurn;
    private float travelOdograph;
    /**
     * travelTime is a duration held as a long, while travelTimes below is an int count of drives;
     * the two are set independently and neither is derived from the other.
     */
    private long travelTime;
    private int travelTimes;
    /**
     * The only reference-typed field, so a fresh instance returns null from getVin until setVin is
     * called, while every numeric getter returns zero.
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

    public float getTravelOdograph() {
        return travelOdograph;
    }

    public long getTravelTime() {
        return travelTime;
    }

    public int getTravelTimes() {
        return travelTimes;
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
