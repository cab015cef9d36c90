/*
 * Reply that adds a list of recent-trip records to the common status fields.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.LastDriveInfo;

import java.util.List;

/**
 * The most recent trips.
 */
public class LastDriveInfoResponse extends BaseResponse {

    /**
     * Null when the reply carries no list, so check it.
     */
    private List<LastDriveInfo> result;

    public List<LastDriveInfo> getResult() {
        return result;
    }
}
