package com.quarero.jmc.core.model.entity.response;

/**
 * Last known position of the vehicle.
 */
public class CarLocationResponse extends BaseResponse {

    private CarLocation location;

    public CarLocation getLocation() {
        return location;
    }
}
