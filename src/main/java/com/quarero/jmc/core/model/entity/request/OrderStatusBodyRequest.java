package com.quarero.jmc.core.model.entity.request;

/**
 * Order whose payment status is queried.
 */
public class OrderStatusBodyRequest extends BaseRequest {

    private String orderNum;

    public String getOrderNum() {
        return orderNum;
    }
}
