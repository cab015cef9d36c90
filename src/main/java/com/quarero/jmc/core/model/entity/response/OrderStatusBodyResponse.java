/*
 * Holds an order number and its status, both as strings, beside whatever BaseResponse carries.
 */
package com.quarero.jmc.core.model.entity.response;

/**
 * 请求订单状态 response
 */

public class OrderStatusBodyResponse extends BaseResponse {

    private String orderNum;

    private String orderStatus;

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public String toString() {
        // Prints only the two fields declared here, not those inherited from BaseResponse; a null
        // value appears as 'null' inside the quotes.
        return "OrderStatusBodyResponse{" +
                "orderNum='" + orderNum + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                '}';
    }

}
