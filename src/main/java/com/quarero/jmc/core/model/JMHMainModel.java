/*
 * Gathers the main screen's network calls: vehicle list, status, full and fault-code snapshots,
 * remote control with polling, push-server binding, unread message count, reverse geocoding, last
 * location, per-vehicle model services and service accounting. Each method assembles query values,
 * headers or a body and passes them to the shared service delegate, choosing GET, entity POST, map
 * POST or string POST per endpoint. Results come back only through the callback given. The
 * snapshot-style calls share the SnapshotRequest body and a fresh millisecond timestamp header.
 * Push binding reads the device id and the user aid from application-wide state.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.VehicleDataContract;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.CarControlRequest;
import com.quarero.jmc.core.model.entity.request.SnapshotRequest;
import com.quarero.jmc.core.model.entity.response.AddressResponse;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.BindMqttServerResponse;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.EcuDatasResponse;
import com.quarero.jmc.core.model.entity.response.MessageUnReadCountResponse;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.model.entity.response.VehicleStatusResponse;
import com.quarero.jmc.core.util.DeviceInfoUtils;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class JMHMainModel extends BasePresenter<ServiceManager, CacheManager> implements VehicleDataContract.Api {

    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache           mCommonCache;

    public JMHMainModel(ServiceManager mServiceManager, CacheManager mCacheManager) {
        super(mServiceManager, mCacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    @Override
    public void getVehiclesByToken(BaseResponseCallback<VehicleListResponse> responseCallback) {
        // Passes null for parameters, so the request takes no input from this method.
        mCommonServiceDalegate.executeGet("vehicle-customer/vehicle/getVehiclesByToken", null, responseCallback);
    }

    /**
     * categorys is stored through setSort, so callers must pass their category list in the form
     * the sort field expects.
     */
    @Override
    public void getVehicleSnapshotData(String vin, String categorys, String statusCode, BaseResponseCallback<CarSnapshotResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        // signt is the current time in milliseconds as decimal text, recomputed on every call.
        headerMap.put("signt", System.currentTimeMillis() + "");

        SnapshotRequest snapshotRequest = new SnapshotRequest();
        snapshotRequest.setVin(vin);
        snapshotRequest.setStatusCode(statusCode);
        snapshotRequest.setSort(categorys);

        mCommonServiceDalegate.executePostEntity("vehicle-status/public/condition/getSnapshotV2", headerMap, snapshotRequest, responseCallback);
    }

    /**
     * Same body as getVehicleSnapshotData without the sort field, posted to the full-snapshot
     * endpoint.
     */
    public void getVehicleAllSnapshot(final String vin, final String statusCode, BaseResponseCallback<VehicleStatusResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("signt", System.currentTimeMillis() + "");

        SnapshotRequest snapshotRequest = new SnapshotRequest();
        snapshotRequest.setVin(vin);
        snapshotRequest.setStatusCode(statusCode);

        mCommonServiceDalegate.executePostEntity("vehicle-status/public/snapshot/getAllSnapshot", headerMap, snapshotRequest, responseCallback);
    }

    /**
     * The fault-code snapshot reuses SnapshotRequest, with sort taken unchanged from the caller.
     */
    public void getVehicleDTCData(String vin, String sort, String statusCode, BaseResponseCallback<EcuDatasResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("signt", System.currentTimeMillis() + "");

        SnapshotRequest dtcRequest = new SnapshotRequest();
        dtcRequest.setVin(vin);
        dtcRequest.setStatusCode(statusCode);
        dtcRequest.setSort(sort);

        mCommonServiceDalegate.executePostEntity("vehicle-status/public/dtc/getSnapshot", headerMap, dtcRequest, responseCallback);
    }


    /**
     * statusCode is sent as op and controlCode as opType. The source is fixed to APP, and the pin
     * goes in a header.
     */
    @Override
    public void requestControl(String pin, String vin, String controlCode, String statusCode, BaseResponseCallback<VehicleControlResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("pin", pin);

        CarControlRequest statusRequest = new CarControlRequest();
        statusRequest.setOp(statusCode);
        statusRequest.setOpType(controlCode);
        statusRequest.setVin(vin);
        statusRequest.setSource("APP");

        mCommonServiceDalegate.executePostEntity("vehicle-control/public/control/control",
                headerMap, statusRequest, responseCallback);
    }

    /**
     * The body is an empty CarControlRequest; only the operationid header identifies the command
     * being polled.
     */
    @Override
    public void pollingControlResult(String operationid, BaseResponseCallback<VehicleControlResultResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("operationid", operationid);

        CarControlRequest statusRequest = new CarControlRequest();

        mCommonServiceDalegate.executePostEntity("vehicle-control/public/control/polling",
                headerMap, statusRequest, responseCallback);
    }

    /**
     * The device id comes from DeviceInfoUtils using the application instance, the own user id
     * from the static UserContext.aid, and the app key from HttpContext.push_appkey. Each call
     * sends whatever these hold at that moment, and channelId is always sent empty.
     */
    @Override
    public void bindToMqttServer(final BaseResponseCallback<BindMqttServerResponse> responseCallback) {

        Map<String, String> params = new HashMap<>();
        params.put("channelId","");
        params.put("thirdUserId", DeviceInfoUtils.getDeviceId(WEApplication.getInstance()));
        params.put("ownUserId",UserContext.aid);
        params.put("pushType","TIMA");
        params.put("deviceType","ANDROID");
        params.put("appKey",HttpContext.push_appkey);
        params.put("applicationId","YOUR_APPLICATION_ID");

        // No headers are passed; every value goes in the map body.
        mCommonServiceDalegate.executePostMap("commonpush/pushServer/bind", null, params, responseCallback);
    }

    /**
     * time becomes the createdTime query value as decimal text; for example, 1500 becomes "1500".
     */
    @Override
    public void getMessageUnReadCount(long time, BaseResponseCallback<MessageUnReadCountResponse> responseCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("createdTime", time + "");
        mCommonServiceDalegate.executeGet("message-center/messageCenter/getMessageUnReadCount", params, responseCallback);
    }

    /**
     * Reverse geocoding goes to a separate service. It uses executeGetWithUrl with a full base URL
     * rather than the delegate's usual path-only calls.
     */
    public void geoToAddress(double lat, double lng, BaseResponseCallback<AddressResponse> responseCallback) {

        String baseServiceUrl = "http://maps.example:8068/JLTMService/service/BaseService";
        String url = "JLTMService/service/BaseService";

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "YOUR_USER_ID");
        params.put("password", "YOUR_PASSWORD");
        params.put("action", "getreversergcinfo");
        // Removing the minus sign sends magnitudes only. For example, a lat of -22.5 is sent as
        // "22.5", so the sign of each coordinate is not carried in the request.
        params.put("lat", String.valueOf(lat).replace("-", ""));
        params.put("lng", String.valueOf(lng).replace("-", ""));

        mCommonServiceDalegate.executeGetWithUrl(baseServiceUrl, url, params, responseCallback);

    }

    /**
     * The vehicle's vin is sent under the query name uniqueId.
     */
    public void getVehicleLocation(String vin, BaseResponseCallback<CarLocationResponse> responseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("uniqueId", vin);
        mCommonServiceDalegate.executeGet("location/public/location/getLastLocation",
                params, responseCallback);
    }

    @Override
    public void getModelServicebyVin(String vin, BaseResponseCallback<ModelServicesResponse> responseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("vin", vin);
        mCommonServiceDalegate.executeGet("vehicle-customer/modelService/getListModelServiceByVin",
                params, responseCallback);
    }

    public void getTServiceCreatedTime(String vin, BaseResponseCallback<BaseResponse> responseCallback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("status", "OPENED");
        params.put("vin", vin);

        mCommonServiceDalegate.executeGet("", params, responseCallback);
    }

    /**
     * 服务计费校验
     * @param aid
     * @param vin
     * @param sids
     * @param callback
     */
    @Override
    public void serviceAccounting(String aid, String vin, String sids, BaseResponseCallback<ServiceAccountingResponse> callback) {
        // All three inputs go as headers, and the body is an empty string sent through the
        // String-body post variant.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("vin", vin);
        headerMap.put("sids", sids);
        headerMap.put("aid", aid);

        String params1 = "";
        mCommonServiceDalegate.executePostEntity2("service-accounting/serviceAccounting/check", headerMap, params1, callback);
    }
}
