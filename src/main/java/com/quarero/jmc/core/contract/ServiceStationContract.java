/*
 * Contract for service stations: Api queries by lon, lat and city and answers with a
 * KoriyasuListResponse, while View2 takes a plain ServiceStation list.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.ServiceStation;
import com.quarero.jmc.core.model.entity.response.KoriyasuListResponse;
import com.quarero.mvp.BaseView;

import java.util.List;

/**
 * @desc 服务站模块契约类
 */
public interface ServiceStationContract {

    interface View2 extends BaseView {

        //显示服务站列表
        void showServiceStations(List<ServiceStation> serviceStationList);
    }

    /**
     * lon and lat are Strings, so how coordinates are formatted is up to the caller.
     */
    interface Api {

        //获取服务站列表
        void getKoriyasuList(String lon, String lat, String city, BaseResponseCallback<KoriyasuListResponse> callback);
    }
}
