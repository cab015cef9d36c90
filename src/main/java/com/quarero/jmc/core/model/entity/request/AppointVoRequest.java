/*
 * Carries an appointment request as strings: contact details, dealer and station codes and names,
 * dates, mileage, order number, status and types, all tied to a vin. It extends BaseRequest and
 * adds only getters and setters that store and return values unchanged. Dates and mileage
 * therefore stay as text, and any parsing or checking is left to other code.
 */
package com.quarero.jmc.core.model.entity.request;

public class AppointVoRequest extends BaseRequest {
    private String address;
    private String aid;
    private String appointWay;
    /**
     * arriveDate and confirmDate are plain strings, so their format is whatever the caller writes;
     * nothing here parses or compares them.
     */
    private String arriveDate;
    private String businessPhone;
    private String confirmDate;
    private String dealerCode;
    private String dealerName;
    private String desc;
    private String entityCode;
    private String gender;
    /**
     * Mileage is text, not a number, so arithmetic needs an explicit parse that fails on empty or
     * non-numeric values.
     */
    private String mileage;
    private String mobile;
    private String name;
    private String orderNo;
    private String stationCode;
    private String stationName;
    private String status;
    /**
     * tType sits beside type as a separate field. Its accessors are gettType() and
     * settType(String), built by appending the field name unchanged, so renaming the field or the
     * accessors can change how bean-based tools name the property.
     */
    private String tType;
    private String type;
    private String vin;

    public String getAddress() {
        return this.address;
    }

    public String getAid() {
        return this.aid;
    }

    public String getAppointWay() {
        return this.appointWay;
    }

    public String getArriveDate() {
        return this.arriveDate;
    }

    public String getBusinessPhone() {
        return this.businessPhone;
    }

    public String getConfirmDate() {
        return this.confirmDate;
    }

    public String getDealerCode() {
        return this.dealerCode;
    }

    public String getDealerName() {
        return this.dealerName;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getEntityCode() {
        return this.entityCode;
    }

    public String getGender() {
        return this.gender;
    }

    public String getMileage() {
        return this.mileage;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getName() {
        return this.name;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getStationCode() {
        return this.stationCode;
    }

    public String getStationName() {
        return this.stationName;
    }

    public String getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public String getVin() {
        return this.vin;
    }

    /**
     * Returns tType, not type; the two getters differ only by the extra t.
     */
    public String gettType() {
        return this.tType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAppointWay(String appointWay) {
        this.appointWay = appointWay;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEntityCode(String entityCode) {
        this.entityCode = entityCode;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Writes tType only; setType writes the separate type field.
     */
    public void settType(String tType) {
        this.tType = tType;
    }
}
