/*
 * Data source for vehicle fault diagnosis. getEcusbyVehicleModel fetches the ECU list for a vin
 * and vehicle model with a GET. getVehicleDTCData POSTs a SnapshotRequest for fault-code
 * snapshots, filtered by status category and sorted as asked. Both calls go through the common
 * service delegate obtained from the service manager.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.DtcContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.SnapshotRequest;
import com.quarero.jmc.core.model.entity.response.EcuDatasResponse;
import com.quarero.jmc.core.model.entity.response.EcuListResponse;
import com.quarero.mvp.BasePresenter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AutoDiagnoseModel extends BasePresenter<ServiceManager, CacheManager> implements DtcContract.DtcService {
    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public AutoDiagnoseModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    /**
     * Sends vin and vehicleModel as GET parameters; neither value is checked, so nulls pass
     * straight to the delegate.
     */
    public void getEcusbyVehicleModel(String vin, String vehicleModel, BaseResponseCallback<EcuListResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("vin", vin);
        params.put("vehicleModel", vehicleModel);
        mCommonServiceDalegate.executeGet("meta-data/getEcuByVehicleModel", params, baseResponseCallback);
    }

    @Override
    public void getVehicleDTCData(String vin, String sort, String statusCateCode, BaseResponseCallback<EcuDatasResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        // "signt" carries the current epoch time in milliseconds as a decimal string, so every
        // call sends a different value.
        params.put("signt", Calendar.getInstance().getTimeInMillis() + "");
        SnapshotRequest snapshotRequest = new SnapshotRequest();
        snapshotRequest.setVin(vin);
        // The caller's status category code is stored in the request's statusCode field, while vin
        // and sort keep their own names.
        snapshotRequest.setStatusCode(statusCateCode);
        snapshotRequest.setSort(sort);
        mCommonServiceDalegate.executePostEntity("vehicle-status/public/dtc/getSnapshot", params, snapshotRequest, baseResponseCallback);
    }
}
