/*
 * Carries a service package query as seven strings: name, type id, begin and end price, status, a
 * display end time and a valid duration. It extends BaseRequest and only stores and returns
 * values, with no parsing or cross-checks between fields.
 */
package com.quarero.jmc.core.model.entity.request;

public class TtoBuyServiceRequest extends BaseRequest {
    /**
     * Prices are strings, so a range check needs parsing first, because text order differs from
     * numeric order: "100" sorts before "20".
     */
    private String beginPrice;
    private String endPrice;
    private String servicePackageName;
    private String servicePackageTypeId;
    /**
     * showEndTime and validDuration are also strings, with no format enforced here.
     */
    private String showEndTime;
    private String status;
    private String validDuration;

    public String getBeginPrice() {
        return this.beginPrice;
    }

    public String getEndPrice() {
        return this.endPrice;
    }

    public String getServicePackageName() {
        return this.servicePackageName;
    }

    public String getServicePackageTypeId() {
        return this.servicePackageTypeId;
    }

    public String getShowEndTime() {
        return this.showEndTime;
    }

    public String getStatus() {
        return this.status;
    }

    public String getValidDuration() {
        return this.validDuration;
    }

    public void setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public void setServicePackageName(String servicePackageName) {
        this.servicePackageName = servicePackageName;
    }

    public void setServicePackageTypeId(String servicePackageTypeId) {
        this.servicePackageTypeId = servicePackageTypeId;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValidDuration(String validDuration) {
        this.validDuration = validDuration;
    }
}
