/*
 * Requests service station information for a vehicle and a position. It posts the vin and
 * coordinates to the repair-maintenance endpoint through the shared service delegate. The
 * coordinates stay as the strings the caller passed, with no parsing or range check. The result
 * reaches the caller only through the callback.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.ServiceStationContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.koriyasuRequest;
import com.quarero.jmc.core.model.entity.response.KoriyasuListResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;

public class KoriyasuListModel extends BasePresenter<ServiceManager, CacheManager> implements ServiceStationContract.Api {
    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;


    public KoriyasuListModel(ServiceManager mServiceManager, CacheManager mCacheManager) {
        super(mServiceManager, mCacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    /**
     * params is passed as the header map and stays empty, so no headers are added. vin, lat and
     * lon travel in the body.
     */
    @Override
    public void getKoriyasuList(String vin, String lat, String lon, BaseResponseCallback<KoriyasuListResponse> responseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The local variable takes the same name as its lowercase type, so the following lines act
        // on this instance.
        koriyasuRequest koriyasuRequest = new koriyasuRequest();
        koriyasuRequest.setVin(vin);
        koriyasuRequest.setLat(lat);
        koriyasuRequest.setLon(lon);
        mCommonServiceDalegate.executePostEntity("repair-maintenance/rest/serviceStation/getServiceStationInfo", params, koriyasuRequest, responseCallback);
    }
}
