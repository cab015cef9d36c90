/*
 * Holds one page of Ecu entries with page index, page count, page size and total count, added to
 * BaseResponse, plus a toString that prints them.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.Ecu;

import java.util.List;

public class EcuListResponse extends BaseResponse {

    private int pageCount;
    private int pageIndex;
    /**
     * Page size is text while the other counters are int, so it needs parsing before arithmetic,
     * e.g. "20" to 20.
     */
    private String pageSize;
    private int totalCount;
    private List<Ecu> result;

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<Ecu> getResult() {
        return result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(List<Ecu> result) {
        this.result = result;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Prints pageIndex before pageCount rather than in field order, and quotes only pageSize
        // because it is the one text counter.
        final StringBuilder sb = new StringBuilder("EcuListResponse{");
        sb.append("pageIndex=").append(pageIndex);
        sb.append(", pageCount=").append(pageCount);
        sb.append(", pageSize='").append(pageSize).append('\'');
        sb.append(", totalCount=").append(totalCount);
        sb.append(", result=").append(result);
        sb.append('}');
        return sb.toString();
    }
}
