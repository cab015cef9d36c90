/*
 * Carries a list of ServiceStation entries and one telephone string over BaseResponse. Both fields
 * are public as well as exposed through accessors, and both are null until set.
 */
package com.quarero.jmc.core.model.entity.response;

import com.quarero.jmc.core.model.entity.ServiceStation;

import java.util.List;

public class KoriyasuListResponse extends BaseResponse{

    public String getTelphone() {
        return telphone;
    }

    public List<ServiceStation> getServiceStationInfoVOList() {
        return serviceStationInfoVOList;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setServiceStationInfoVOList(List<ServiceStation> serviceStationInfoVOList) {
        this.serviceStationInfoVOList = serviceStationInfoVOList;
    }

    public List<ServiceStation> serviceStationInfoVOList;
    public String telphone;
}
