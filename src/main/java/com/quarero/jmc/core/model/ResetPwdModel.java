/*
 * Builds request parameters for verification-code, password, PIN and gesture operations and hands
 * each set to the shared service delegate taken at construction. Every method copies its arguments
 * into a fresh string map under fixed keys and makes one delegate call to a fixed endpoint path.
 * No method returns data; results arrive only through the callback passed in. The delegate and
 * cache are read from fields the superclass constructor fills, so they can only be fetched after
 * super() has run.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.PasswordContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdModel extends BasePresenter<ServiceManager, CacheManager>
        implements PasswordContract.PasswordService {
    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public ResetPwdModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        // Must follow super(), because mServiceManager and mCacheManager are set by the
        // BasePresenter constructor.
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    @Override
    public void getVerifyCode(String phone, String smsType, String verificationCodeType, BaseResponseCallback<GetVerifyCodeResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("useFlag", smsType);
        map.put("ruleFlag", verificationCodeType);
        // The map and path go to the delegate's GET call; the callback is typed to receive a
        // GetVerifyCodeResponse.
        mCommonServiceDalegate.executeGet("user/verifyCode/getVerifyCode", map, callback);
    }

    @Override
    public void getVerifyCodeByPin(String smsType, String verificationCodeType, BaseResponseCallback<GetVerifyCodeResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("useFlag", smsType);
        map.put("ruleFlag", verificationCodeType);
        // Unlike getVerifyCode no mobile number is sent, only the two flags; the path names a
        // token and the NoMock variant of the GET call is used.
        mCommonServiceDalegate.executeGetNoMock("user/verifyCode/getVerifyCodeByToken", map, callback);
    }

    @Override
    public void resetPassword(String phone, String code, String pwd, String useFlag, String ruleFlag, BaseResponseCallback<BaseResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("newPassword", pwd);
        map.put("verifyCode", code);
        map.put("useFlag", useFlag);
        map.put("ruleFlag", ruleFlag);
        // Null is passed ahead of the map, so the five fields travel only in the map argument.
        mCommonServiceDalegate.executePostMap("user/account/resetPassword", null, map, callback);
    }

    @Override
    public void updatePassword(String phone, String pin, String pwd, String useFlag, String ruleFlag, BaseResponseCallback<BaseResponse> callback) {
        // Key mapping here: pin goes out as oldPassword, pwd as newPassword and the phone argument
        // as verifyCode.
        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", pin);
        map.put("newPassword", pwd);
        map.put("verifyCode", phone);
        map.put("useFlag", useFlag);
        map.put("ruleFlag", ruleFlag);
        mCommonServiceDalegate.executePostMapNoMock("user/account/updatePassword", null, map, callback);
    }

    @Override
    public void resetPIN(String vin, String pin2, String originalPin, String code, String smsType, String verificactionType, BaseResponseCallback<BaseResponse> callback) {
        // pin2 is sent as the new pin and originalPin under its own key; the flag keys in this
        // method are useFlage and ruleFlage, not useFlag and ruleFlag, and the server receives
        // exactly these key strings.
        Map<String, String> map = new HashMap<>();
        map.put("pin", pin2);
        map.put("vin", vin);
        map.put("originalPin", originalPin);
        map.put("verifyCode", code);
        map.put("useFlage", smsType);
        map.put("ruleFlage", verificactionType);
        mCommonServiceDalegate.executePostMap("vehicle-customer/vehicleAccRel/changePin", null, map, callback);
    }

    /**
     * Same shape as resetPIN with a gesture in place of the pin values, the same useFlage and
     * ruleFlage keys, and the changeGesture path.
     */
    public void resetGesture(String vin, String gesture, String code, String smsType, String verificactionType, BaseResponseCallback<BaseResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("gesture", gesture);
        map.put("vin", vin);
        map.put("useFlage", smsType);
        map.put("ruleFlage", verificactionType);
        map.put("verifyCode", code);
        mCommonServiceDalegate.executePostMap("vehicle-customer/vehicleAccRel/changeGesture", null, map, callback);
    }
}
