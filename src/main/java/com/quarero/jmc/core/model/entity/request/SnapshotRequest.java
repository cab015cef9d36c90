/*
 * Carries a vin, a statusCode and a sort string on top of BaseRequest, with getters and setters
 * that store values unchanged and no check on which sort values are allowed.
 */
package com.quarero.jmc.core.model.entity.request;

public class SnapshotRequest extends BaseRequest {
    private String sort;
    private String statusCode;
    private String vin;

    public String getSort() {
        return this.sort;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public String getVin() {
        return this.vin;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
