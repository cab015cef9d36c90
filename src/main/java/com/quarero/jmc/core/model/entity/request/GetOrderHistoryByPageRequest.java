/*
 * Holds the filters and paging for a paged order history query: client type, customer name,
 * mobile, origin, status, package name, vin, an optional time window and the page position. It
 * extends BaseRequest and only stores and returns values, so no range checks are made on the page
 * fields or the time window.
 */
package com.quarero.jmc.core.model.entity.request;

public class GetOrderHistoryByPageRequest extends BaseRequest {
    private String clientType;
    private String customerName;
    private String mobile;
    private String orderOrigin;
    private String orderStatus;
    /**
     * orderTimeBegin and orderTimeEnd are boxed Long, so each stays null until set; callers that
     * unbox them must check for null first, or a NullPointerException is thrown.
     */
    private Long orderTimeBegin;
    private Long orderTimeEnd;
    private String packageName;
    /**
     * pageindex and pagesNum are primitive longs, so they default to 0 when unset, unlike the
     * nullable time bounds above.
     */
    private long pageindex;
    private long pagesNum;
    private String vin;

    public String getClientType() {
        return this.clientType;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getOrderOrigin() {
        return this.orderOrigin;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public Long getOrderTimeBegin() {
        return this.orderTimeBegin;
    }

    public Long getOrderTimeEnd() {
        return this.orderTimeEnd;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getPageindex() {
        return this.pageindex;
    }

    public long getPagesNum() {
        return this.pagesNum;
    }

    public String getVin() {
        return this.vin;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderOrigin(String orderOrigin) {
        this.orderOrigin = orderOrigin;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTimeBegin(Long orderTimeBegin) {
        this.orderTimeBegin = orderTimeBegin;
    }

    public void setOrderTimeEnd(Long orderTimeEnd) {
        this.orderTimeEnd = orderTimeEnd;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageindex(long pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesNum(long pagesNum) {
        this.pagesNum = pagesNum;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
