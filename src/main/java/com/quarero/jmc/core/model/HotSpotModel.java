/*
 * Builds vehicle remote-control requests, sends them through the shared service delegate, and lets
 * the caller poll for the outcome. Both requestControl overloads put the caller's pin in a request
 * header and post to the same control endpoint. The longer overload also carries four hotspot
 * values in an extend-attribute map, and it sets no source marker. pollingControlResult posts an
 * empty body with the operation id as a header. Every method returns void, so results reach the
 * caller only through the callback it passes.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.RemoteControlContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.CarControlRequest;
import com.quarero.jmc.core.model.entity.request.CarHotControlRequest;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class HotSpotModel extends BasePresenter<ServiceManager, CacheManager> implements RemoteControlContract.Api {

    /**
     * Fetched once from the service manager in the constructor; every request in this class goes
     * through it.
     */
    private CommonServiceDalegate mCommonServiceDalegate;

    private CommonCache mCommonCache;

    /**
     * Resolves the delegate and the cache from the managers passed in, so both managers must be
     * able to supply them when the model is built.
     */
    public HotSpotModel(ServiceManager mServiceManager, CacheManager mCacheManager) {
        super(mServiceManager, mCacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    /**
     * statusCode is stored as the request's op and controlCode as its opType, and the source is
     * fixed to APP. The names cross over, so keep the pairing when editing.
     */
    public void requestControl(String appLicationId, String vin, String
            controlCode, String statusCode, BaseResponseCallback<VehicleControlResponse>
            responseCallback) {

        // The raw HashMap is accepted as a Map<String, String> with an unchecked warning. The pin
        // travels as a header, not in the body.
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
     * Sends a control request with the hotspot settings in the extend attributes.
     */
    @Override
    public void requestControl(String pin, String vin, String controlCode, String
            statusCode, String channelCode, String end, String start, String controlName, BaseResponseCallback<VehicleControlResponse>
                                       responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("pin", pin);

        // Unlike the shorter overload, this request gets no source value.
        CarHotControlRequest statusRequest = new CarHotControlRequest();
        statusRequest.setOp(statusCode);
        statusRequest.setOpType(controlCode);
        statusRequest.setVin(vin);

        // 设置hotSpot信息
        Map<String, String> hotSpotMap = new HashMap();
        // Each hotspot value goes under a fixed key. end and start are stored as the caller passed
        // them, without parsing, so any format check must happen before this call.
        hotSpotMap.put("10", end);
        hotSpotMap.put("12", start);
        hotSpotMap.put("11", controlName);
        hotSpotMap.put("13", channelCode);
        statusRequest.setExtendAttribute(hotSpotMap);

        // Same endpoint and pin header as the plain overload; only the request body differs.
        mCommonServiceDalegate.executePostEntity("vehicle-control/public/control/control",
                headerMap, statusRequest, responseCallback);
    }

    /**
     * Polling carries its only input, the operation id, in a header. The body is a freshly built
     * CarControlRequest with no fields set.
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
}
