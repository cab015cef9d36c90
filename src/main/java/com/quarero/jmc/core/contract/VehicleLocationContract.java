/*
 * Contract for the vehicle-location screen: Api reads a vin's location and a page of its fences,
 * and also carries the control, polling and billing requests; View2 shows location, fences and the
 * billing dialog, and has onPollingDone as a hook.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseView;

/**
 * @desc 车辆位置信息模块契约类
 */
public interface VehicleLocationContract {

    interface View2 extends BaseView {

        //展示车辆位置信息
        void showCarLocation(CarLocationResponse carLocationResponse);

        //显示服务计费
        void showAccountingDialog(RemoteCommand remoteCommand, String msg);

        /**
         * Takes no arguments, so the view learns only that polling ended, not what it returned.
         */
        void onPollingDone();

        /**
         * Uses the same EFenceResponse as GeoFenceContract, so fences from getLocationFanceByPage
         * can be drawn on this screen.
         */
        void showEFence(EFenceResponse eFenceResponse);
    }

    interface Api {

        //请求控车
        void requestControl(String vin, String userId, String type, String action, BaseResponseCallback<VehicleControlResponse> callback);

        //请求控车轮询结果
        void pollingControlResult(String requestId, BaseResponseCallback<VehicleControlResultResponse> callback);

        //服务计费
        void serviceAccounting(String vin, String serviceCode, String type, BaseResponseCallback<ServiceAccountingResponse> callback);

        //获取车辆位置 信息
        void getVehicleLocation(String vin, BaseResponseCallback<CarLocationResponse> callback);

        /**
         * Same request as in GeoFenceContract, with the paging ints named page and size instead of
         * pageNo and pageSize.
         */
        void getLocationFanceByPage(String vin, int page, int size, BaseResponseCallback<EFenceResponse> callback);

    }
}
