/*
 * Declares the app-update contract: Api pairs a version check with reporting the upgrade outcome
 * for a vin and phone, and also carries vehicle-list and login requests, each answering through a
 * typed BaseResponseCallback. View2 receives the UpdateResponse type that checkVersion yields.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.LoginResponse;
import com.quarero.jmc.core.model.entity.response.UpdateResponse;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 应用更新模块契约类
 */
public interface AppUpdateContract {

    interface View2 extends BaseView {

        //展示版本更新结果
        void showUpdateResult(UpdateResponse updateResponse);
    }

    /**
     * reportUpdateResult passes version and upgradeStatus as plain Strings, so their allowed
     * values are not fixed by this type.
     */
    interface Api {

        //请求app更新
        void checkVersion(String version, BaseResponseCallback<UpdateResponse> callback);

        //获取车辆列表
        void getVehiclesByToken(BaseResponseCallback<VehicleListResponse> callback);

        //更新结果回传
        void reportUpdateResult(String version, String upgradeStatus, String vin, String phone, BaseResponseCallback<BaseResponse> callback);

        //登录
        void login(String mobile, String password, BaseResponseCallback<LoginResponse> callback);

    }
}
