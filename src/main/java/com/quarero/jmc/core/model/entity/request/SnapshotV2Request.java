/*
 * Has the same shape as SnapshotRequest, a vin and a sort string on top of BaseRequest, but
 * carries statusCateCode instead of statusCode, so the two classes are not interchangeable when
 * setting that third field.
 */
package com.quarero.jmc.core.model.entity.request;

public class SnapshotV2Request extends BaseRequest {
    private String sort;
    private String statusCateCode;
    private String vin;

    public String getSort() {
        return this.sort;
    }

    public String getStatusCateCode() {
        return this.statusCateCode;
    }

    public String getVin() {
        return this.vin;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatusCateCode(String statusCateCode) {
        this.statusCateCode = statusCateCode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
