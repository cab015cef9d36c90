/*
 * Declares road rescue: the view shows stations, rescue types and rescue items.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.ServiceStation;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.KoriyasuListResponse;
import com.quarero.mvp.BaseView;

import java.util.List;

/**
 * 道路救援 MVP模块
 */

public interface RoadRescueContract  {
    interface RoadRescueView extends BaseView {
        void showRoadRescueStations(List<ServiceStation> models2);

        void showRescueTypes(List<String> list);

        void showRescueItems(List<String> list);
    }

    interface RoadRescueService {
        /**
         * Longitude, latitude and city code are all passed as strings, and the stations come back
         * in a KoriyasuListResponse.
         */
        void getRoadRescueList(final String lng, final String lat, final String cityCode, final BaseResponseCallback<KoriyasuListResponse> callback);
        /**
         * Submits a rescue sheet made of contact fields and free-text descriptions, answered with
         * a BaseResponse.
         */
        void addSheet(String phoneNumber, String name, String originationdesc, String address, String description, final BaseResponseCallback<BaseResponse> callback);

    }
}
