/*
 * Reports the outcome of an update for one vin and device as strings: an app id, the versions it
 * moved from and to, and a status. It extends BaseRequest with plain getters and setters, so
 * nothing here compares versionFrom with versionTo or limits which status strings are allowed.
 */
package com.quarero.jmc.core.model.entity.request;

public class ReportUpdateResultRequest extends BaseRequest {
    private String appId;
    private String deviceId;
    private String status;
    /**
     * Versions are strings, so ordering them needs explicit parsing: "10".compareTo("9") is
     * negative, which ranks 10 before 9.
     */
    private String versionFrom;
    private String versionTo;
    private String vin;

    public String getAppId() {
        return this.appId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getStatus() {
        return this.status;
    }

    public String getVersionFrom() {
        return this.versionFrom;
    }

    public String getVersionTo() {
        return this.versionTo;
    }

    public String getVin() {
        return this.vin;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersionFrom(String versionFrom) {
        this.versionFrom = versionFrom;
    }

    public void setVersionTo(String versionTo) {
        this.versionTo = versionTo;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
