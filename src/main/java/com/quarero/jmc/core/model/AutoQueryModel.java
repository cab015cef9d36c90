/*
 * Data source for remote vehicle queries and control. getVehicleSnapshotData POSTs a timestamped
 * snapshot request. requestControl sends a control command and gets back an operation id, and
 * pollingControlResult asks for that operation's result. serviceAccounting checks whether the
 * vehicle's service ids are available for an account. All four calls go through the common service
 * delegate taken from the service manager.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.VehicleControlContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.CarControlRequest;
import com.quarero.jmc.core.model.entity.request.SnapshotV2Request;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.mvp.BasePresenter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AutoQueryModel extends BasePresenter<ServiceManager, CacheManager> implements VehicleControlContract.VehicleControlService {

    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public AutoQueryModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    @Override
    public void getVehicleSnapshotData(String vin, String sort, String statusCategoryCode, BaseResponseCallback<CarSnapshotResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        // "signt" is the current time in milliseconds as a string, so repeated snapshot requests
        // carry different values.
        params.put("signt", Calendar.getInstance().getTimeInMillis() + "");
        SnapshotV2Request snapshotV2Request = new SnapshotV2Request();
        snapshotV2Request.setVin(vin);
        // The status category code goes into the V2 request's statusCateCode field;
        // AutoDiagnoseModel puts the same kind of value into statusCode.
        snapshotV2Request.setStatusCateCode(statusCategoryCode);
        snapshotV2Request.setSort(sort);
        mCommonServiceDalegate.executePostEntity("vehicle-status/public/condition/getSnapshotV2", params, snapshotV2Request, baseResponseCallback);
    }

    @Override
    public void pollingControlResult(String operationId, BaseResponseCallback<VehicleControlResultResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        // The operation id is sent as the "operationid" parameter, and an empty CarControlRequest
        // serves as the body.
        params.put("operationid", operationId);
        CarControlRequest carControlRequest = new CarControlRequest();
        mCommonServiceDalegate.executePostEntity("vehicle-control/public/control/polling", params, carControlRequest, baseResponseCallback);
    }

    @Override
    public void requestControl(String token, String vin, String operateType, String operate,
                               BaseResponseCallback<VehicleControlResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        // The caller's token travels as the "pin" parameter, apart from the command body.
        params.put("pin", token);
        CarControlRequest carControlRequest = new CarControlRequest();
        carControlRequest.setOp(operate);
        carControlRequest.setOpType(operateType);
        carControlRequest.setVin(vin);
        // Each control request marks its source with the fixed value "APP".
        carControlRequest.setSource("APP");
        mCommonServiceDalegate.executePostEntity("vehicle-control/public/control/control", params, carControlRequest, baseResponseCallback);
    }

    @Override
    public void serviceAccounting(String aid, String vin, String sids, BaseResponseCallback<ServiceAccountingResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("vin", vin);
        params.put("sids", sids);
        params.put("aid", aid);
        // All three values go as parameters, and an empty string is passed as the entity through
        // executePostEntity2.
        mCommonServiceDalegate.executePostEntity2("service-accounting/serviceAccounting/check", params, "", baseResponseCallback);
    }
}
