/*
 * Holds one reading that groups a pressure name and value, a temperature name and value, a
 * position and three boolean status flags. It also has the statusCode, statusVal, statusUnit and
 * statusNameCn text fields found on the other status record. Values are plain strings and flags,
 * set and read through getters and setters with no checks, and toString renders every field for
 * logging.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

public class SnapshotInfoTire implements Serializable {
    private String id;
    /**
     * Unlike SnapshotInfo, where position is an Integer, here it is a String, so the two cannot be
     * compared without conversion.
     */
    private String position;
    private String pressureName;
    private String pressureVal;
    /**
     * status, statusPressure and statusTemperature are separate flags, and setting one never
     * changes the others, so whoever fills the object must keep them in step; their getters use
     * the is prefix.
     */
    private boolean status;
    private String statusCode;
    private String statusNameCn;
    private boolean statusPressure;
    private boolean statusTemperature;
    private String statusUnit;
    private String statusVal;
    private String temperatureName;
    private String temperatureVal;
    /**
     * A primitive long, so an unset time reads 0 rather than null.
     */
    private long time;

    public String getId() {
        return this.id;
    }

    public String getPosition() {
        return this.position;
    }

    public String getPressureName() {
        return this.pressureName;
    }

    public String getPressureVal() {
        return this.pressureVal;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public String getStatusNameCn() {
        return this.statusNameCn;
    }

    public String getStatusUnit() {
        return this.statusUnit;
    }

    public String getStatusVal() {
        return this.statusVal;
    }

    public String getTemperatureName() {
        return this.temperatureName;
    }

    public String getTemperatureVal() {
        return this.temperatureVal;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isStatus() {
        return this.status;
    }

    public boolean isStatusPressure() {
        return this.statusPressure;
    }

    public boolean isStatusTemperature() {
        return this.statusTemperature;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPressureName(String pressureName) {
        this.pressureName = pressureName;
    }

    public void setPressureVal(String pressureVal) {
        this.pressureVal = pressureVal;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusNameCn(String statusNameCn) {
        this.statusNameCn = statusNameCn;
    }

    public void setStatusPressure(boolean statusPressure) {
        this.statusPressure = statusPressure;
    }

    public void setStatusTemperature(boolean statusTemperature) {
        this.statusTemperature = statusTemperature;
    }

    public void setStatusUnit(String statusUnit) {
        this.statusUnit = statusUnit;
    }

    public void setStatusVal(String statusVal) {
        this.statusVal = statusVal;
    }

    public void setTemperatureName(String temperatureName) {
        this.temperatureName = temperatureName;
    }

    public void setTemperatureVal(String temperatureVal) {
        this.temperatureVal = temperatureVal;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Builds the text by plain concatenation in a fixed field order starting with statusCode;
     * string fields are wrapped in single quotes and print as 'null' when unset, while the
     * booleans and time print bare.
     */
    public String toString() {
        return "SnapshotInfoTire{statusCode='" + this.statusCode + '\'' + ", id='" + this.id + '\'' + ", time=" + this.time + ", position='" + this.position + '\'' + ", temperatureName='" + this.temperatureName + '\'' + ", pressureName='" + this.pressureName + '\'' + ", pressureVal='" + this.pressureVal + '\'' + ", temperatureVal='" + this.temperatureVal + '\'' + ", status=" + this.status + ", statusTemperature=" + this.statusTemperature + ", statusPressure=" + this.statusPressure + ", statusVal='" + this.statusVal + '\'' + ", statusUnit='" + this.statusUnit + '\'' + ", statusNameCn='" + this.statusNameCn + '\'' + '}';
    }
}
