/*
 * Wraps the order returned by a purchase call in a single PackageOrderVo holding the client type,
 * amount, order number, origin and vin.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;

/**
 * 购买车联网服务 (创建订单) response
 */

public class TtoBuyService_CreateOrderResponse extends BaseResponse {

    /**
     * Null until set, so readers should check it before using its fields.
     */
    public PackageOrderVo packageOrderVo;

    public PackageOrderVo getPackageOrderVo() {
        return packageOrderVo;
    }

    public void setPackageOrderVo(PackageOrderVo packageOrderVo) {
        this.packageOrderVo = packageOrderVo;
    }

    /**
     * Inner class, so it can only be created with an enclosing TtoBuyService_CreateOrderResponse
     * instance.
     */
    public class PackageOrderVo implements Serializable {

        public String clientType;

        /**
         * Boxed Float, so an absent amount stays null and must be checked before unboxing into a
         * float.
         */
        public Float money;

        public String orderNum;

        public String orderOrigin;

        public String vin;

        public String getClientType() {
            return clientType;
        }

        public Float getMoney() {
            return money;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderOrigin() {
            return orderOrigin;
        }

        public String getVin() {
            return vin;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setMoney(Float money) {
            this.money = money;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setOrderOrigin(String orderOrigin) {
            this.orderOrigin = orderOrigin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }

}
