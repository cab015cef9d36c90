/*
 * Contract for remote vehicle control: requestControl submits a command and answers with a
 * VehicleControlResponse, and pollingControlResult looks up an outcome by requestId, answering
 * with a VehicleControlResultResponse; View2 adds only onControlFinished.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 远程控车模块契约类
 */
public interface RemoteControlContract {

    interface View2 extends BaseView {

        //控车完成
        void onControlFinished();
    }

    /**
     * requestControl here also takes token, mobile, sign and carVersion, which the requestControl
     * of the other control contracts lacks.
     */
    interface Api {

        //请求控车
        void requestControl(String vin, String userId, String type, String action, String token, String mobile, String sign, String carVersion, BaseResponseCallback<VehicleControlResponse> callback);

        //请求控车轮询结果
        void pollingControlResult(String requestId, BaseResponseCallback<VehicleControlResultResponse> callback);

    }
}
