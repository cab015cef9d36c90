package com.quarero.jmc.core.model.entity.response;

/**
 * Reply to a remote-control request: the id used to poll for the result.
 */
public class VehicleControlResponse extends BaseResponse {

    private String operationId;

    public String getOperationId() {
        return operationId;
    }
}
