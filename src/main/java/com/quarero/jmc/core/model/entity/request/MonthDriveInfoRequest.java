package com.quarero.jmc.core.model.entity.request;

/**
 * Vehicle and time range (epoch milliseconds) of a driving-figures query.
 */
public class MonthDriveInfoRequest extends BaseRequest {

    private String vin;

    private long startTime;

    private long endTime;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
