/*
 * Issues verification-code requests: one by mobile number, one using only the two flags on a token
 * path, and one that checks an entered code. Each method builds a new map with fixed keys and
 * passes it with an endpoint path to the shared delegate, and results come back through the
 * callback. The two request methods send the same keys to the same paths as the matching methods
 * in ResetPwdModel.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.PinVerifyContract;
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

public class SelectResetPinGestrueModel extends BasePresenter<ServiceManager, CacheManager>
        implements PinVerifyContract.PinVerifyService {

    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public SelectResetPinGestrueModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    @Override
    public void checkVerifyCode(String phone, String type, String flag, String pin, Class responseClass, BaseResponseCallback<BaseResponse> callback) {
        Map<String, String> map = new HashMap<>();
        // The pin argument is the entered code and is sent as verifyCode, together with mobile and
        // the two flags.
        map.put("verifyCode", pin);
        map.put("mobile", phone);
        map.put("useFlag", type);
        map.put("ruleFlag", flag);
        // The check result reaches the callback as a BaseResponse.
        mCommonServiceDalegate.executeGet("user/verifyCode/checkVerifyCode", map, callback);
    }

    public void getVerifyCode(String phone, String smsType, String verificationCodeType, BaseResponseCallback<GetVerifyCodeResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("useFlag", smsType);
        map.put("ruleFlag", verificationCodeType);
        mCommonServiceDalegate.executeGet("user/verifyCode/getVerifyCode", map, callback);
    }

    @Override
    public void getVerifyCodeByPin(String smsType, String verificationCodeType, BaseResponseCallback<GetVerifyCodeResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("useFlag", smsType);
        map.put("ruleFlag", verificationCodeType);
        // Only the flags are sent, with no mobile number, through the NoMock GET variant.
        mCommonServiceDalegate.executeGetNoMock("user/verifyCode/getVerifyCodeByToken", map, callback);
    }
}
