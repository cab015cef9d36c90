/*
 * Contract that combines remote control with billing: Api requests a control action, polls its
 * outcome by requestId and checks billing for a serviceCode, each through its own typed callback.
 * View2 shows the billing dialog for a RemoteCommand and has onServiceAccounted as its
 * argument-free completion hook.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseView;

/**
 * @desc 远程控车模块契约类
 */
public interface ServiceControlContract {

    interface View2 extends BaseView {

        //显示服务计费
        void showAccountingDialog(RemoteCommand remoteCommand, String msg);

        //控车完成
        void onServiceAccounted();
    }

    /**
     * requestControl takes only vin, userId, type and action, matching VehicleDataContract rather
     * than RemoteControlContract's longer signature.
     */
    interface Api {

        //请求控车
        void requestControl(String vin, String userId, String type, String action, BaseResponseCallback<VehicleControlResponse> callback);

        //请求控车轮询结果
        void pollingControlResult(String requestId, BaseResponseCallback<VehicleControlResultResponse> callback);

        //服务计费
        void serviceAccounting(String vin, String serviceCode, String type, BaseResponseCallback<ServiceAccountingResponse> callback);
    }
}
