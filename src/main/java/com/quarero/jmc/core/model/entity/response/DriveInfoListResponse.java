/*
 * Carries a list of per-day drive records, DayDriveInfo, on top of BaseResponse; the list stays
 * null until it is set.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.DayDriveInfo;

import java.util.List;

public class DriveInfoListResponse extends BaseResponse{

    private List<DayDriveInfo> result;

    public List<DayDriveInfo> getResult() {
        return result;
    }

    public void setResult(List<DayDriveInfo> result) {
        this.result = result;
    }
}
