/*
 * Payment-order request body with getters only. Every field stays null unless assigned by
 * reflection, for example when built from JSON.
 */
package com.quarero.jmc.core.model.entity.request;

/**
 * Payment order created from the phone.
 */
public class CreateOrderByMobileRequest extends BaseRequest {

    private String orderNo;

    private String subject;

    private String payType;

    private String type;

    /**
     * The price is kept as text, so no parsing, rounding or currency handling happens here.
     */
    private String price;

    private String body;

    public String getOrderNo() {
        return orderNo;
    }

    public String getSubject() {
        return subject;
    }

    public String getPayType() {
        return payType;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getBody() {
        return body;
    }
}
