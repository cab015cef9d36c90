/*
 * Requests a vehicle status snapshot for CarSnapshotContract.CarSnapshotService. It builds a
 * SnapshotRequest body holding the vin, sort and status code, plus a map with the current time.
 * Both are posted through CommonServiceDalegate.executePostEntity, and the response arrives on the
 * supplied callback.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.CarSnapshotContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.SnapshotRequest;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PM25Model extends BasePresenter<ServiceManager, CacheManager> implements CarSnapshotContract.CarSnapshotService{

    private CommonServiceDalegate mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    private CommonCache mCommonCache = mCacheManager.getCommonCache();

    public PM25Model(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
    }

    @Override
    public void getVehicleSnapshotData(String pin,String sort,String statusCode,BaseResponseCallback<CarSnapshotResponse> responseCallback) {
        Map bodyparams=new HashMap<>();
        // signt is the current time in milliseconds as a decimal string, read at call time, so
        // each request carries a new value.
        bodyparams.put("signt",System.currentTimeMillis()+"");

        SnapshotRequest snapshotRequest=new SnapshotRequest();
        // The pin argument is stored as the vin.
        snapshotRequest.setVin(pin);
        snapshotRequest.setStatusCode(statusCode);
        snapshotRequest.setSort(sort);

        mCommonServiceDalegate.executePostEntity("vehicle-status/public/condition/getSnapshotV2",bodyparams,snapshotRequest,responseCallback);
    }
}
