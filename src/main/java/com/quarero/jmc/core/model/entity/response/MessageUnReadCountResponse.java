/*
 * Carries an unread-message count alongside paging counters, on top of whatever BaseResponse
 * holds. All values are private longs behind plain getters and setters, read 0 when unset and are
 * stored without checks, so an absent count cannot be told apart from a real zero.
 */
package com.quarero.jmc.core.model.entity.response;

/**
 * 未读消息返回信息
 */

public class MessageUnReadCountResponse extends BaseResponse {

    /**
     * Set independently of totalCount, and nothing here ties the two together.
     */
    private long count;

    private long pageCount;

    private long pageIndex;

    private long pageSize;

    private long totalCount;

    public long getCount() {
        return count;
    }

    public long getPageCount() {
        return pageCount;
    }

    public long getPageIndex() {
        return pageIndex;
    }

    public long getPageSize() {
        return pageSize;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

}
