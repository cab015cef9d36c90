/*
 * Reply that adds a list of per-month driving records to the common status fields.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.MonthDriveInfo;

import java.util.List;

/**
 * Per-month driving figures.
 */
public class MonthDriveInfoResponse extends BaseResponse {

    /**
     * Null when the reply has no list, so check it.
     */
    private List<MonthDriveInfo> result;

    public List<MonthDriveInfo> getResult() {
        return result;
    }
}
