/*
 * Carries a list of AppointHistoryVo records over BaseResponse.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.AppointHistoryVo;

import java.util.List;

public class MaintenanceHistoryResponse extends BaseResponse {

    /**
     * The accessors expose the appoints field under the bean property name appointVoList, so
     * field-based and accessor-based mapping see different names.
     */
    public List<AppointHistoryVo> getAppointVoList() {
        return appoints;
    }

    public void setAppointVoList(List<AppointHistoryVo> appointVoList) {
        this.appoints = appointVoList;
    }

    private List<AppointHistoryVo> appoints;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MaintenanceHistoryResponse{");
        sb.append("appointVoList=").append(appoints);
        sb.append('}');
        return sb.toString();
    }
}
