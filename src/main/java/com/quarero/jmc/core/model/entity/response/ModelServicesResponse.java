package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.ChildrenList;

import java.util.List;

/**
 * Services available for the vehicle's model, as a tree of codes.
 */
public class ModelServicesResponse extends BaseResponse {

    private List<ChildrenList> modelServices;

    public List<ChildrenList> getModelServices() {
        return modelServices;
    }
}
