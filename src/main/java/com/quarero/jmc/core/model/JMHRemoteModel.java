/*
 * Backs the remote-control and vehicle-snapshot screen. It shows action toasts, fetches the unread
 * message count, queries the wake endpoint by vin, reads status snapshots, sends control commands
 * with result polling and checks service accounting. Network calls all go through the shared
 * service delegate taken in the constructor; each assembles headers or query values and a body
 * before handing over the caller's callback. The on... methods do no network work and only show a
 * fixed toast label. Control works as send then poll, keyed by the pin and operationid headers.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.VehicleSnapshotContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.CarControlRequest;
import com.quarero.jmc.core.model.entity.request.SnapshotRequest;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.MessageUnReadCountResponse;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.model.entity.response.VehicleStatusResponse;
import com.quarero.mvp.BasePresenter;
import com.quarero.util.UiUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class JMHRemoteModel extends BasePresenter<ServiceManager, CacheManager> implements VehicleSnapshotContract.Api {

    private CommonServiceDalegate mCommonServiceDalegate;

    private CommonCache mCommonCache;

    public JMHRemoteModel(ServiceManager mServiceManager, CacheManager mCacheManager) {
        super(mServiceManager, mCacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    /**
     * Each of these toast methods shows one fixed label and returns; none of them sends a request.
     */
    public void onUnlock() {
        UiUtil.showToast("车门解锁");
    }

    public void onLock() {
        UiUtil.showToast("车门上锁");
    }

    public void onTrunkLock() {
        UiUtil.showToast("后备箱锁");
    }

    public void onLampAndWhistle() {
        UiUtil.showToast("闪灯鸣笛");
    }

    public void onLongRangeStartUp() {
        UiUtil.showToast("远程启动");
    }

    public void onCancelStart() {
        UiUtil.showToast("取消启动");
    }

    public void onAirConditioning() {
        UiUtil.showToast("远程调温");
    }

    /**
     * time becomes the createdTime query value as decimal text.
     */
    public void getMessageUnReadCount(long time, BaseResponseCallback<MessageUnReadCountResponse> responseCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("createdTime", time + "");
        mCommonServiceDalegate.executeGet("message-center/messageCenter/getMessageUnReadCount", params, responseCallback);
    }

    public void getModelServicebyVin(String vin, BaseResponseCallback<ModelServicesResponse> responseCallback) {
    }

    /**
     * vin is the only query value sent to the wake endpoint, and the result arrives as a plain
     * BaseResponse.
     */
    public void awakening(String vin, BaseResponseCallback<BaseResponse> responseCallback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("vin", vin);

        mCommonServiceDalegate.executeGet("vehicle-customer/wake/getPhoneNumberByVin",
                params, responseCallback);

    }

    public void getVehicleAllSnapshot(final String vin, final String statusCode, BaseResponseCallback<VehicleStatusResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("signt", Calendar.getInstance().getTimeInMillis() + "");

        SnapshotRequest snapshotRequest = new SnapshotRequest();
        snapshotRequest.setVin(vin);
        snapshotRequest.setStatusCode(statusCode);
    }

    /**
     * categorys is stored via setSort, and the signt header is the current time in milliseconds as
     * text.
     */
    @Override
    public void getVehicleSnapshotData(String vin, String categorys, String statusCode, BaseResponseCallback<CarSnapshotResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("signt", System.currentTimeMillis() + "");

        SnapshotRequest snapshotRequest = new SnapshotRequest();
        snapshotRequest.setVin(vin);
        snapshotRequest.setStatusCode(statusCode);
        snapshotRequest.setSort(categorys);

        mCommonServiceDalegate.executePostEntity("vehicle-status/public/condition/getSnapshotV2", headerMap, snapshotRequest, responseCallback);
    }

    /**
     * statusCode goes into op and controlCode into opType. The source is fixed to APP, and the pin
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
     * The body is an empty CarControlRequest, so the operationid header is the only input.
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
     * vin, sids and aid are all sent as headers, with an empty string body through
     * executePostEntity2.
     */
    @Override
    public void serviceAccounting(String aid, String vin, String sids, BaseResponseCallback<ServiceAccountingResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("vin", vin);
        headerMap.put("sids", sids);
        headerMap.put("aid", aid);

        String params = "";

        mCommonServiceDalegate.executePostEntity2("service-accounting/serviceAccounting/check", headerMap, params, responseCallback);
    }
}
