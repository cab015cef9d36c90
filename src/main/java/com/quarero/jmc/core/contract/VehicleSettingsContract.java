/*
 * Contract for vehicle settings: Api lists vehicles and sets the default vehicle or a nickname by
 * vin, and View2 shows the vehicle list and a nickname String.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 车辆设置模块契约类
 */
public interface VehicleSettingsContract {

    /**
     * showNickName takes a bare String, while setNickNameByVin is typed to a plain BaseResponse.
     */
    interface View2 extends BaseView {

        //展示车辆列表
        void showVehicleList(VehicleListResponse vehicleListResponse);

        //展示昵称设置接口
        void showNickName(String nickName);
    }

    interface Api {

        //获取车辆列表
        void getVehiclesByToken(BaseResponseCallback<VehicleListResponse> callback);

        //设置默认车辆
        void setDefaultVehicleByVin(String vin, BaseResponseCallback<BaseResponse> callback);

        //设置车辆昵称
        void setNickNameByVin(String vin, String nickName, BaseResponseCallback<BaseResponse> callback);
    }
}
