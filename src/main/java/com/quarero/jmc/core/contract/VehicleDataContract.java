/*
 * Contract for the main vehicle screen: Api lists vehicles, runs remote control with outcome
 * polling and billing, fetches a snapshot and the model services for a vin, reads an unread
 * message count for a device, and binds to an MQTT push server. View2 has a show method for the
 * fetched results plus the billing dialog for a RemoteCommand. Each request returns void and
 * answers only through its BaseResponseCallback.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BindMqttServerResponse;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.MessageUnReadCountResponse;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.model.entity.response.VehicleInfo;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.model.entity.response.VehicleStatusResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseView;

/**
 * @desc 车辆控制模块契约类
 */
public interface VehicleDataContract {

    /**
     * No Api method here is typed to a VehicleInfo or VehicleStatusResponse callback, so
     * showVehicleInfo and showVehicleStatus are fed from data obtained elsewhere or derived from
     * other responses.
     */
    interface View2 extends BaseView {

        //展示车辆信息
        void showVehicleInfo(VehicleInfo vehicleInfo);

        //展示车辆状态
        void showVehicleStatus(VehicleStatusResponse vehicleStatusResponse);

        //展示车辆快照
        void showSnapshot(CarSnapshotResponse carSnapshotResponse);

        /**
         * Pairs with getMessageUnReadCount, which is keyed by a long deviceId instead of a vin.
         */
        void showUnReadCount(MessageUnReadCountResponse messageUnReadCountResponse);

        //展示总服务
        void showModelServices(ModelServicesResponse modelServicesResponse);

        //显示服务计费
        void showAccountingDialog(RemoteCommand remoteCommand, String msg);
    }

    /**
     * getVehiclesByToken and bindToMqttServer take no argument besides the callback, so any user
     * identification comes from the implementation's own state; requestControl omits the token,
     * mobile, sign and carVersion that RemoteControlContract passes.
     */
    interface Api {

        //获取车辆列表
        void getVehiclesByToken(BaseResponseCallback<VehicleListResponse> callback);

        //请求控车
        void requestControl(String vin, String userId, String type, String action, BaseResponseCallback<VehicleControlResponse> callback);

        //请求控车轮询结果
        void pollingControlResult(String requestId, BaseResponseCallback<VehicleControlResultResponse> callback);

        //服务计费
        void serviceAccounting(String vin, String serviceCode, String type, BaseResponseCallback<ServiceAccountingResponse> callback);

        //快照
        void getVehicleSnapshotData(String vin, String userId, String mobile, BaseResponseCallback<CarSnapshotResponse> callback);

        //获取车辆总服务
        void getModelServicebyVin(String vin, BaseResponseCallback<ModelServicesResponse> callback);

        //获取消息未读数
        void getMessageUnReadCount(long deviceId, BaseResponseCallback<MessageUnReadCountResponse> callback);

        //绑定MQTT推送服务
        void bindToMqttServer(BaseResponseCallback<BindMqttServerResponse> callback);
    }
}
