/*
 * Holds one appointment history record as six string fields with plain getters and setters and no
 * logic, so every value, including dates and the type code, is kept exactly as the text it was
 * given.
 */
package com.quarero.jmc.core.model.entity;

public class AppointHistoryVo {


    /**
     * arriveDate : string
     * dealerName : string
     * status : string
     * succorHotline : string
     * type : 0
     * updateTime : string
     */

    private String arriveDate;
    private String dealerName;
    private String status;
    private String succorHotline;
    /**
     * The sample above shows type as the number 0, but the field is a String, so a numeric code is
     * held in its text form, such as "0".
     */
    private String type;
    private String updateTime;

    public String getArriveDate() {
        return arriveDate;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccorHotline() {
        return succorHotline;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccorHotline(String succorHotline) {
        this.succorHotline = succorHotline;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
