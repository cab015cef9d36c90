/*
 * Holds one driving summary for a vehicle as plain fields with getters and setters and no logic of
 * its own. It implements Serializable but declares no serialVersionUID, so Java serialization
 * computes one from the class shape, and adding, removing or renaming a field changes that value.
 */
package com.quarero.jmc.core.model;

import java.io.Serializable;

public class YearDriveInfo implements Serializable {
    private long generateTime;//数据生成时间
    private String vin;//vin码
    /**
     * Counts such as trips, overspeeds and harsh events are ints that read 0 until set.
     */
    private int driveTimes;//行程数
    private long travelTime;//行驶时长
    /**
     * Distance, speeds, fuel use and score are floats, so they keep fractional parts at single
     * precision.
     */
    private float travelOdograph;//行驶里程
    private float avgSpeed;//平均速度
    private float highestSpeed;//最高车速
    private int overspeed;//超速次数
    private int rapidAccelerate;//急加速次数
    private int rapidBreak;//急减速次数
    private int sharpTurn;//急转弯次数
    private float avgFuel;//平均油耗
    private float score;//综合评分

    public float getAvgFuel() {
        return avgFuel;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public int getDriveTimes() {
        return driveTimes;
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

    public String getVin() {
        return vin;
    }

    /**
     * Setters store values as given, with no range checks; a negative count or speed is kept
     * unchanged.
     */
    public void setAvgFuel(float avgFuel) {
        this.avgFuel = avgFuel;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setDriveTimes(int driveTimes) {
        this.driveTimes = driveTimes;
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

    public void setVin(String vin) {
        this.vin = vin;
    }
}
