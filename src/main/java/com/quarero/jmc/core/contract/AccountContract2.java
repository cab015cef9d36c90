/*
 * Groups the account screen's view and request interfaces: Api declares login, verification-code,
 * vehicle-list and device-binding requests, each handing its typed response to the
 * BaseResponseCallback passed last, while View2 receives only a countdown integer on top of
 * BaseView.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.jmc.core.model.entity.response.LoginResponse;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 用户模块契约类
 */
public interface AccountContract2 {

    /**
     * Adds a single countdown callback to BaseView; the signature fixes neither the unit nor the
     * range of the int.
     */
    interface View2 extends BaseView {

        //展示倒计时
        void showCountdown(int countdown);
    }

    /**
     * Each method returns void, so a result reaches the caller through the callback argument.
     */
    interface Api {

        //登录
        void login(String mobile, String password, BaseResponseCallback<LoginResponse> callback);

        //获取验证码
        void getVerifyCode(String phone, String type, String sign, BaseResponseCallback<GetVerifyCodeResponse> callback);

        //获取车辆列表
        void getVehiclesByToken(BaseResponseCallback<VehicleListResponse> callback);

        //绑定车辆
        void bindDevice(String vin, String deviceId, String token, String mobile, BaseResponseCallback<BaseResponse> callback);

    }
}
