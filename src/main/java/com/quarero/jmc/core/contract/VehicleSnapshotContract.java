/*
 * Contract for the vehicle snapshot screen: Api fetches a snapshot for a vin, userId and mobile,
 * and also carries remote control, outcome polling and billing requests, each with its own typed
 * callback. View2 shows the snapshot and the billing dialog for a RemoteCommand.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseView;

/**
 * @desc 远程控车模块契约类
 */
public interface VehicleSnapshotContract {

    interface View2 extends BaseView {

        //展示车辆快照
        void showSnapshot(CarSnapshotResponse carSnapshotResponse);

        //显示服务计费
        void showAccountingDialog(RemoteCommand remoteCommand, String msg);
    }

    /**
     * All four signatures match the same-named methods in VehicleDataContract.Api, so in Java one
     * class can implement both interfaces with a single set of these methods.
     */
    interface Api {

        //快照
        void getVehicleSnapshotData(String vin, String userId, String mobile, BaseResponseCallback<CarSnapshotResponse> callback);

        //请求控车
        void requestControl(String vin, String userId, String type, String action, BaseResponseCallback<VehicleControlResponse> callback);

        //请求控车轮询结果
        void pollingControlResult(String requestId, BaseResponseCallback<VehicleControlResultResponse> callback);

        //服务计费
        void serviceAccounting(String vin, String serviceCode, String type, BaseResponseCallback<ServiceAccountingResponse> callback);
    }
}
