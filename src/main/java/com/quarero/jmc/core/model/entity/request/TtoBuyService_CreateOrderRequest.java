/*
 * Holds the values for an order-creation request on top of whatever BaseRequest carries. It has
 * seven text fields, each with a plain getter and setter and no checks.
 */
package com.quarero.jmc.core.model.entity.request;

/**
 * Every field starts as null and stays so until its setter runs, and setters store null or empty
 * values unchanged.
 */
public class TtoBuyService_CreateOrderRequest extends BaseRequest{
    private String beginType;
    private String clientType;
    /**
     * The amount is kept as text, so no numeric parsing or rounding happens here and callers
     * format it themselves.
     */
    private String money;
    private String orderNum;

    public String getBeginType() {
        return beginType;
    }

    public String getClientType() {
        return clientType;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderOrigin() {
        return orderOrigin;
    }

    public String getServicePackages() {
        return servicePackages;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Declared after the getters that read them; declaration order has no effect on access.
     */
    private String orderOrigin;
    private String servicePackages;

    public void setBeginType(String beginType) {
        this.beginType = beginType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderOrigin(String orderOrigin) {
        this.orderOrigin = orderOrigin;
    }

    public void setServicePackages(String servicePackages) {
        this.servicePackages = servicePackages;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private String vin;
}
