/*
 * Carries the full set of appointment fields, from vehicle and customer details to dealer, order
 * and confirmation data, as sixteen strings with plain getters and setters. No field is checked or
 * converted: values pass through exactly as set, nulls included, and toString prints all of them
 * for logging.
 */
package com.quarero.jmc.core.model.entity;

public class AppointVo {


    /**
     * vin : string
     * name : string
     * phone : string
     * mileage : string
     * type : 0
     * dealerCode : string
     * arriveDate : string
     * desc : string
     * gender : string
     * address : string
     * dealerName : string
     * aid : string
     * orderNo : string
     * way : string
     * status : string
     * confirmDate : string
     */

    private String vin;
    private String name;
    /**
     * No format check is made on the phone number; whatever string the caller supplies is stored.
     */
    private String phone;
    /**
     * Mileage is also a String, so no numeric range or unit is enforced here; "abc" or an empty
     * value would be stored unchanged.
     */
    private String mileage;
    /**
     * Held as text even though the sample lists type as 0; a caller comparing it with a number
     * must parse it first.
     */
    private String type;
    private String dealerCode;
    /**
     * The arrival and confirmation dates are free text with no parsing, so their format is
     * whatever the producer sends.
     */
    private String arriveDate;
    private String desc;
    private String gender;
    private String address;
    private String dealerName;
    private String aid;
    private String orderNo;
    private String way;
    private String status;
    private String confirmDate;


    /**
     * Getters and setters are listed alphabetically, not in field order; each one only reads or
     * writes its own field.
     */
    public String getAddress() {
        return address;
    }

    public String getAid() {
        return aid;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getDesc() {
        return desc;
    }

    public String getGender() {
        return gender;
    }

    public String getMileage() {
        return mileage;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getVin() {
        return vin;
    }

    public String getWay() {
        return way;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setWay(String way) {
        this.way = way;
    }

    /**
     * Quotes each value in single quotes; a null field prints as 'null' because string
     * concatenation turns null into the text null, so an unset value and the literal string "null"
     * look the same in the output.
     */
    @Override
    public String toString() {
        return "AppointVo{" +
                "vin='" + vin + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", mileage='" + mileage + '\'' +
                ", type='" + type + '\'' +
                ", dealerCode='" + dealerCode + '\'' +
                ", arriveDate='" + arriveDate + '\'' +
                ", desc='" + desc + '\'' +
                ", gender='" + gender + '\'' +
                ", address='" + address + '\'' +
                ", dealerName='" + dealerName + '\'' +
                ", aid='" + aid + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", way='" + way + '\'' +
                ", status='" + status + '\'' +
                ", confirmDate='" + confirmDate + '\'' +
                '}';
    }
}
