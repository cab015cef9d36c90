/*
 * Reply that adds a list of per-day driving records to the common status fields.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.DayDriveInfo;

import java.util.List;

/**
 * Per-day driving figures.
 */
public class DayDriveInfoResponse extends BaseResponse {

    /**
     * Null when the reply has no list.
     */
    private List<DayDriveInfo> result;

    public List<DayDriveInfo> getResult() {
        return result;
    }
}
