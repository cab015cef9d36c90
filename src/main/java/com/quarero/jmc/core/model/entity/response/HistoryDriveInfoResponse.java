/*
 * Reply that adds one accumulated driving-figures record to the common status fields.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.HistoryDriveInfo;

/**
 * Accumulated driving figures.
 */
public class HistoryDriveInfoResponse extends BaseResponse {

    /**
     * Null when the reply has no record.
     */
    private HistoryDriveInfo result;

    public HistoryDriveInfo getResult() {
        return result;
    }
}
