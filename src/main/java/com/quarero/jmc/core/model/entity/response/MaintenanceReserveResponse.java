/*
 * Carries a list of AppointVo entries over BaseResponse, stored in the appoints field but exposed
 * through accessors named for appointVoList.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.AppointVo;

import java.util.List;

public class MaintenanceReserveResponse extends BaseResponse {

    public List<AppointVo> getAppointVoList() {
        return appoints;
    }

    public void setAppointVoList(List<AppointVo> appointVoList) {
        this.appoints = appointVoList;
    }

    /**
     * Null until setAppointVoList runs; toString then prints appointVoList=null.
     */
    private List<AppointVo> appoints;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MaintenanceHistoryResponse{");
        sb.append("appointVoList=").append(appoints);
        sb.append('}');
        return sb.toString();
    }
}
