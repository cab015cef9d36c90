/*
 * Data source for account login and device binding. login and bindDevice POST form maps that
 * include this device's id, with bindDevice also sending its brand and model. getVerifyCode
 * fetches an SMS-style code for a mobile number, and getVehiclesByToken lists the account's
 * vehicles. Device values come from DeviceInfoUtils, and the device id needs the application
 * context from WEApplication.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.AccountContract2;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.jmc.core.model.entity.response.LoginResponse;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.util.DeviceInfoUtils;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class BindDeviceModel extends BasePresenter<ServiceManager, CacheManager> implements AccountContract2.Api {

    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public BindDeviceModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    @Override
    public void bindDevice(String mobile,  String verifyCode, String source, String ruleFlag, BaseResponseCallback<BaseResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Brand, model and device id are read on every call, so the server sees the device
        // currently in use.
        params.put("brand", DeviceInfoUtils.getDeviceBrand());
        params.put("model", DeviceInfoUtils.getDeviceModel());
        params.put("verifyCode", verifyCode);
        // The caller's source value is sent under the key "useFlag", as in getVerifyCode.
        params.put("useFlag", source);
        params.put("ruleFlag", ruleFlag);
        params.put("deviceId",DeviceInfoUtils.getDeviceId( WEApplication.getContext()));
        // The field map is the third argument, and null is passed for the separate parameter map.
        mCommonServiceDalegate.executePostMap("user/account/bindDevice", null, params, baseResponseCallback);
    }

    @Override
    public void getVehiclesByToken(BaseResponseCallback<VehicleListResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        // The request sends one fixed key/value pair as its only parameter, with no data from the
        // caller.
        params.put("cccccccccc", "bindDeviceoooooooooooooooooooooooooooooo");
        mCommonServiceDalegate.executeGet("vehicle-customer/vehicle/getVehiclesByToken", params, baseResponseCallback);
    }

    @Override
    public void getVerifyCode(String mobile, String source, String ruleFlag, BaseResponseCallback<GetVerifyCodeResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("useFlag", source);
        params.put("ruleFlag", ruleFlag);

        mCommonServiceDalegate.executeGet("user/verifyCode/getVerifyCode", params, baseResponseCallback);
    }

    @Override
    public void login(String mobile, String pwd, BaseResponseCallback<LoginResponse> baseResponseCallback){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", pwd);
        // Login also sends this device's id and the fixed app id "M001".
        params.put("deviceId",DeviceInfoUtils.getDeviceId( WEApplication.getContext()));
        params.put("appId", "M001");
        mCommonServiceDalegate.executePostMap("user/account/login", null, params, baseResponseCallback);


    }
}
