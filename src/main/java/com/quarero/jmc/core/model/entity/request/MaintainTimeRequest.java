/*
 * Carries a serverNo, a type and a startDate as strings on top of BaseRequest, with plain
 * accessors and a toString for logging.
 */
package com.quarero.jmc.core.model.entity.request;

public class MaintainTimeRequest extends BaseRequest {
    private String serverNo;
    private String startDate;
    private String type;

    public String getServerNo() {
        return this.serverNo;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getType() {
        return this.type;
    }

    public void setServerNo(String serverNo) {
        this.serverNo = serverNo;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints serverNo, type and startDate in that order, each single-quoted, with an unset field
     * shown as 'null'.
     */
    public String toString() {
        return "MaintainTimeRequest{serverNo='" + this.serverNo + '\'' + ", type='" + this.type + '\'' + ", startDate='" + this.startDate + '\'' + '}';
    }
}
