/*
 * Reply that adds one year's driving-figures record to the common status fields.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.YearDriveInfo;

/**
 * Driving figures of one year.
 */
public class YearDriveInfoResponse extends BaseResponse {

    /**
     * Null when the reply has no record.
     */
    private YearDriveInfo result;

    public YearDriveInfo getResult() {
        return result;
    }
}
