package com.quarero.jmc.core.model.entity.request;

/**
 * Vehicle of a driving-figures query.
 */
public class LastDriveInfoRequest extends BaseRequest {

    private String vin;

    public void setVin(String vin) {
        this.vin = vin;
    }
}
