package com.quarero.jmc.core.model.entity.response;

import java.util.List;

/**
 * The vehicles bound to the account.
 */
public class VehicleListResponse extends BaseResponse {

    private List<VehicleInfo> vehicleInfos;

    public List<VehicleInfo> getVehicleInfos() {
        return vehicleInfos;
    }
}
