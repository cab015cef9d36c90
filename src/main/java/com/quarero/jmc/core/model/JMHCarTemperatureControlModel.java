/*
 * Supplies the temperature-control screen's network calls: reading a full vehicle status snapshot,
 * sending a control command, polling its result and checking service accounting. Each method
 * builds its headers and, where needed, a request body, then hands them with the caller's callback
 * to the shared service delegate. Control and polling work as a pair: a command is posted with a
 * pin header, and its progress is fetched with an operationid header. The snapshot call stamps a
 * fresh timestamp header on every request.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.ServiceControlContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.CarControlRequest;
import com.quarero.jmc.core.model.entity.request.SnapshotRequest;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.model.entity.response.VehicleStatusResponse;
import com.quarero.mvp.BasePresenter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class JMHCarTemperatureControlModel extends BasePresenter<ServiceManager, CacheManager> implements ServiceControlContract.Api {

    private CommonServiceDalegate mCommonServiceDalegate;

    private CommonCache mCommonCache;

    public JMHCarTemperatureControlModel(ServiceManager mServiceManager, CacheManager mCacheManager) {
        super(mServiceManager, mCacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    /**
     * The signt header is the current time in milliseconds as decimal text. It is computed fresh
     * on each call rather than stored, so two calls a millisecond apart send different values.
     */
    public void getVehicleAllSnapshot(final String vin, final String statusCode, BaseResponseCallback<VehicleStatusResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("signt", Calendar.getInstance().getTimeInMillis() + "");

        SnapshotRequest snapshotRequest = new SnapshotRequest();
        snapshotRequest.setVin(vin);
        snapshotRequest.setStatusCode(statusCode);

        mCommonServiceDalegate.executePostEntity("vehicle-status/public/snapshot/getAllSnapshot", headerMap, snapshotRequest, responseCallback);
    }

    /**
     * statusCode goes into op and controlCode into opType, the source is fixed to APP, and the pin
     * goes in a header.
     */
    @Override
    public void requestControl(String appLicationId, String vin, String
            controlCode, String statusCode, BaseResponseCallback<VehicleControlResponse>
            responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("pin", appLicationId);

        CarControlRequest statusRequest = new CarControlRequest();
        statusRequest.setOp(statusCode);
        statusRequest.setOpType(controlCode);
        statusRequest.setVin(vin);
        statusRequest.setSource("APP");

        mCommonServiceDalegate.executePostEntity("vehicle-control/public/control/control",
                headerMap, statusRequest, responseCallback);
    }

    /**
     * Posts an empty CarControlRequest body; the operationid header is the only input that
     * identifies what is polled.
     */
    @Override
    public void pollingControlResult(String operationid, BaseResponseCallback<VehicleControlResultResponse>
            responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("operationid", operationid);

        CarControlRequest statusRequest = new CarControlRequest();

        mCommonServiceDalegate.executePostEntity("vehicle-control/public/control/polling",
                headerMap, statusRequest, responseCallback);

    }

    /**
     * Sends vin, sids and aid all as headers. The body is an empty string, posted through
     * executePostEntity2, the delegate method called here with a String body.
     */
    @Override
    public void serviceAccounting(String aid, String vin, String sids, BaseResponseCallback<ServiceAccountingResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("vin", vin);
        headerMap.put("sids", sids);
        headerMap.put("aid", aid);

        // The body is empty because every input already travels in the headers.
        String params = "";

        mCommonServiceDalegate.executePostEntity2("service-accounting/serviceAccounting/check", headerMap, params, responseCallback);
    }
}
