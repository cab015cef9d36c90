/*
 * Holds one page of order history records on top of BaseResponse, with the page index, total
 * record count and total page count. Every field is public and also has a getter and setter, so it
 * can be read or changed either way. OrderHistory is an inner, non-static class, so each record is
 * bound to an enclosing response.
 */
package com.quarero.jmc.core.model.entity.response;

import java.io.Serializable;
import java.util.List;

public class GetOrderHistoryByPageResponse extends BaseResponse {
    public List<OrderHistory> getOrderHistory() {
        return orderHistory;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setOrderHistory(List<OrderHistory> orderHistory) {
        this.orderHistory = orderHistory;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Primitive ints, so counters that were never set read 0.
     */
    public int pageIndex;
    public int total;
    public int totalPage;

    public List<OrderHistory> orderHistory;


    /**
     * Non-static, so a record is created from an outer instance, as in response.new
     * OrderHistory(), and it keeps a hidden reference to that response.
     */
    public class OrderHistory implements Serializable{
        public Double getApn2TotalFlow() {
            return apn2TotalFlow;
        }

        public String getBeginType() {
            return beginType;
        }

        public String getBody() {
            return body;
        }

        public long getBuyTime() {
            return buyTime;
        }

        public String getClientType() {
            return clientType;
        }

        public String getFlowStyle() {
            return flowStyle;
        }

        public String getId() {
            return id;
        }

        public Double getMoney() {
            return money;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPayType() {
            return payType;
        }

        public String getSubject() {
            return subject;
        }

        public String getValidDuration() {
            return validDuration;
        }

        public String getVehSeries() {
            return vehSeries;
        }

        public String getVin() {
            return vin;
        }

        public void setApn2TotalFlow(Double apn2TotalFlow) {
            this.apn2TotalFlow = apn2TotalFlow;
        }

        public void setBeginType(String beginType) {
            this.beginType = beginType;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setBuyTime(long buyTime) {
            this.buyTime = buyTime;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public void setFlowStyle(String flowStyle) {
            this.flowStyle = flowStyle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setValidDuration(String validDuration) {
            this.validDuration = validDuration;
        }

        public void setVehSeries(String vehSeries) {
            this.vehSeries = vehSeries;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String id;
        public String vehSeries;
        public String clientType;
        public String subject;
        public String body;
        public String vin;
        /**
         * Duration is text; nothing here parses it or ties it to a unit.
         */
        public String validDuration;
        public String beginType;
        /**
         * Primitive long, so a record with no purchase time reads 0 rather than null.
         */
        public long buyTime;
        /**
         * Flow style, payment type and order status are free text, and no set of allowed values is
         * checked here.
         */
        public String flowStyle;
        public String payType;
        public String packageName;
        public String orderNo;
        public String orderStatus;
        /**
         * Boxed Double, so money can be null; unboxing a null into a double, as in double m =
         * getMoney(), throws NullPointerException.
         */
        public Double money;
        /**
         * Same as money: boxed and possibly null, so check it before arithmetic.
         */
        public Double apn2TotalFlow;
    }
}
