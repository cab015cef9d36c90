/*
 * Issues two requests through the shared service delegate taken at construction. The station
 * lookup sends vehicle and position inside a request entity, while sheet creation sends a
 * parameter map and is skipped when the login type is MOCK. Results come back only through the
 * callbacks.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.RoadRescueContract;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.koriyasuRequest;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.KoriyasuListResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 道路救援
 */

public class RoadRescueModel extends BasePresenter<ServiceManager, CacheManager> implements RoadRescueContract.RoadRescueService {
    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public RoadRescueModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }


    @Override
    public void getRoadRescueList(String vin, String latitude, String longitude, BaseResponseCallback<KoriyasuListResponse> callback) {
        // params stays empty; vin, lat and lon travel in the koriyasuRequest entity instead.
        Map<String, String> params = new HashMap<>();
        koriyasuRequest requests = new koriyasuRequest();
        requests.setVin(vin);
        requests.setLat(latitude);
        requests.setLon(longitude);
        // The entity variant of the POST call receives both the empty map and the request object.
        mCommonServiceDalegate.executePostEntity("road-assist/rest/serviceStation/getServiceStationInfo", params, requests, callback);
    }

    @Override
    public void addSheet(String vin, String orderStatus, String latitude, String longitude, String troubleType, BaseResponseCallback<BaseResponse> callback) {
        // For a mock login the method returns before any delegate call, so the callback is never
        // invoked; callers waiting on it get no result.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK))
            return;
        Map<String, String> map = new HashMap<>();
        map.put("vin", vin);
        // orderStatus is sent as spCode and, below, troubleType as direction; keep this mapping
        // when adding fields.
        map.put("spCode", orderStatus);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("direction", troubleType);
        // Sent with the delegate's GET call; no other parameters are added.
        mCommonServiceDalegate.executeGet("road-assist/addSheet", map, callback);
    }
}
