package com.quarero.jmc.core.model.entity.request;

import java.util.List;

/**
 * Ids of the electronic fences to delete.
 */
public class EFenceDeleteRequest extends BaseRequest {

    private List<String> ids;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
