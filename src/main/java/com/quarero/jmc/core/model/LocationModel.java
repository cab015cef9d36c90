/*
 * Wraps the vehicle location, geofence, remote control and service check endpoints behind
 * VehicleLocationContract.Api. Each method packs its arguments into a fresh map, and sometimes a
 * CarControlRequest body, then hands them to the shared CommonServiceDalegate together with a path
 * and the caller's callback. It returns at once with no result. No state is kept between calls
 * beyond the delegate and cache taken at construction, so the methods may be called in any order.
 * requestControl sends a command and pollingControlResult asks for a result by operation id.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.VehicleLocationContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.CarControlRequest;
import com.quarero.jmc.core.model.entity.response.AddressResponse;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆位置
 */
public class LocationModel extends BasePresenter<ServiceManager, CacheManager> implements VehicleLocationContract.Api {

    /**
     * Field initializers run after the superclass constructor returns, so this read sees whatever
     * BasePresenter set from the constructor arguments; the delegate is fetched once per model
     * instance.
     */
    private CommonServiceDalegate mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    private CommonCache mCommonCache = mCacheManager.getCommonCache();

    public LocationModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
    }

    /**
     * Unlike the other calls here, this one targets an absolute address instead of a relative path
     * and uses a plain HashMap; coordinates become decimal strings via String.valueOf, e.g. 31.23
     * is sent as "31.23".
     */
    public void geoToAddress(double latitude, double longitude, BaseResponseCallback<AddressResponse> callback) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", "test");
        params.put("password", "test");
        params.put("action", "getreversergcinfo");
        params.put("lat", String.valueOf(latitude).replace("-","") );//纬度
        params.put("lng", String.valueOf(longitude).replace("-",""));//经度
        mCommonServiceDalegate.executeGetWithUrl("http://project.365ditu.cn:8068/JLTMService/service/BaseService",
                "JLTMService/service/BaseService", params, callback);

    }

    @Override
    public void getLocationFanceByPage(String pin,int pageIndex,int pageSize, BaseResponseCallback<EFenceResponse> callback) {
        // Page index and size are turned into strings by concatenation, e.g. page 2 of 20 gives
        // pageIndex "2" and pageSize "20"; the pin is sent under the uniqueId key.
        Map params = new HashMap<>();
        params.put("pageIndex", pageIndex+"");
        params.put("pageSize",  pageSize+"");
        params.put("uniqueId",  pin);
        mCommonServiceDalegate.executeGet("location-notify/fence/getByPage", params, callback);
    }

    @Override
    public void getVehicleLocation(String pin, BaseResponseCallback<CarLocationResponse> callback) {
        // The pin goes under uniqueId, the same key the fence query uses.
        Map<String, String> params = new HashMap<>();
        params.put("uniqueId", pin);
        mCommonServiceDalegate.executeGet("location/public/location/getLastLocation", params, callback);
    }

    @Override
    public void pollingControlResult(String requestId, BaseResponseCallback<VehicleControlResultResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("operationid", requestId);
        // The operation id travels in the map under operationid, while the posted body is a
        // CarControlRequest with no fields set.
        CarControlRequest carControlResultRequest = new CarControlRequest();
        mCommonServiceDalegate.executePostEntity("vehicle-control/public/control/polling", params,carControlResultRequest, callback);
    }

    @Override
    public void requestControl(String pin, String vin,String OpType, String Op, BaseResponseCallback<VehicleControlResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pin", pin);
        // The command body carries the vin, operation type and operation, with source fixed to
        // APP; the pin travels separately in the map, not in the body.
        CarControlRequest carControlRequest = new CarControlRequest();
        carControlRequest.setOp(Op);
        carControlRequest.setOpType(OpType);
        carControlRequest.setVin(vin);
        carControlRequest.setSource("APP");
        mCommonServiceDalegate.executePostEntity("vehicle-control/public/control/control", params,carControlRequest, callback);

    }

    @Override
    public void serviceAccounting(String aid, String vin, String sids, BaseResponseCallback<ServiceAccountingResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("vin", vin);
        params.put("sids", sids);
        params.put("aid", aid);
        // executePostEntity2 is given an empty string as the entity, so vin, sids and aid are
        // carried only by the map.
        mCommonServiceDalegate.executePostEntity2("service-accounting/serviceAccounting/check", params,"", callback);

    }


}
