/*
 * Carries one status reading as a plain mutable bean. Every field is private and is reached only
 * through its own getter and setter pair, with no validation, defaults or derived values. It
 * implements Serializable, and every field is a String, Integer, boolean, long or int, so
 * instances can go through Java serialization.
 */
package com.quarero.jmc.core.model.entity;

import java.io.Serializable;

public class SnapshotInfo implements Serializable {
    private String cateId;
    private String globalEventId;
    private String id;
    private String imei;
    /**
     * The boolean getter is isNormal() and the setter is setNormal(boolean), so bean-based tools
     * see the property as normal rather than isNormal; renaming either accessor changes that
     * property name.
     */
    private boolean isNormal;
    /**
     * Boxed Integer, unlike the primitive fields, so a position that was never set reads back as
     * null rather than zero; callers that unbox it must check for null first.
     */
    private Integer position;
    private String signalId;
    private String status;
    private String statusCode;
    private String statusNameCn;
    private String statusNameEn;
    private String statusUnit;
    /**
     * The reading's value is kept as text, so any numeric handling is up to the caller.
     */
    private String statusVal;
    private long time;
    private String type;
    private String vin;
    /**
     * The underscores are part of the name and carry into the accessors get_version_() and
     * set_version_(int); an unset value reads 0.
     */
    private int _version_;

    public String getCateId() {
        return this.cateId;
    }

    public String getGlobalEventId() {
        return this.globalEventId;
    }

    public String getId() {
        return this.id;
    }

    public String getImei() {
        return this.imei;
    }

    public Integer getPosition() {
        return this.position;
    }

    public String getSignalId() {
        return this.signalId;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public String getStatusNameCn() {
        return this.statusNameCn;
    }

    public String getStatusNameEn() {
        return this.statusNameEn;
    }

    public String getStatusUnit() {
        return this.statusUnit;
    }

    public String getStatusVal() {
        return this.statusVal;
    }

    public long getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public String getVin() {
        return this.vin;
    }

    public int get_version_() {
        return this._version_;
    }

    public boolean isNormal() {
        return this.isNormal;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setGlobalEventId(String globalEventId) {
        this.globalEventId = globalEventId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNormal(boolean normal) {
        this.isNormal = normal;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setSignalId(String signalId) {
        this.signalId = signalId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusNameCn(String statusNameCn) {
        this.statusNameCn = statusNameCn;
    }

    public void setStatusNameEn(String statusNameEn) {
        this.statusNameEn = statusNameEn;
    }

    public void setStatusUnit(String statusUnit) {
        this.statusUnit = statusUnit;
    }

    public void setStatusVal(String statusVal) {
        this.statusVal = statusVal;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void set_version_(int version) {
        this._version_ = version;
    }
}
