/*
 * Holds one page of electronic fence shapes with its page index, page size and total count, added
 * to BaseResponse.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.ElectronicFence;

import java.util.List;

public class EFenceResponse extends BaseResponse {

    private List<ElectronicFence> shapes;
    private int pageIndex;
    private int pageSize;
    /**
     * The int counters stay 0 when never set.
     */
    private int totalCount;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ElectronicFence> getShapes() {
        return shapes;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setShapes(List<ElectronicFence> shapes) {
        this.shapes = shapes;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Prints the shapes list through its own toString, so the output depends on how
        // ElectronicFence renders; a null list prints as null.
        final StringBuilder sb = new StringBuilder("EFenceResponse{");
        sb.append("shapes=").append(shapes);
        sb.append(", pageIndex=").append(pageIndex);
        sb.append(", pageSize=").append(pageSize);
        sb.append(", totalCount=").append(totalCount);
        sb.append('}');
        return sb.toString();
    }
}
