/*
 * Requests a sign-up code and submits a new account for RegisterContract.RegisterService. The code
 * request is a GET with the mobile and flags. register posts every field in one body map through
 * executePostMap with a null second argument. Neither method keeps state, and results arrive only
 * on the callbacks.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.RegisterContract;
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

public class RegisterModel extends BasePresenter<ServiceManager, CacheManager> implements RegisterContract.RegisterService {

    private CommonServiceDalegate mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    private CommonCache mCommonCache = mCacheManager.getCommonCache();

    public RegisterModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
    }


    @Override
    public void getVerifyCodeIgnoreMobile(String mobile, String useFlag, String ruleFlag, BaseResponseCallback<GetVerifyCodeResponse> callback) {

        // The same mobile, useFlag and ruleFlag keys appear again in register, which sends them
        // beside the verification code.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("useFlag", useFlag);
        params.put("ruleFlag", ruleFlag);
        mCommonServiceDalegate.executeGet("user/verifyCode/getVerifyCodeIgnoreMobile", params, callback);

    }


    @Override
    public void register(String mobile, String password, String verifyCode, String useFlag, String ruleFlag, String userType, BaseResponseCallback<BaseResponse> callback) {

        String url="user/account/register";
        // All six values, the password included, go in the POST body map; a null argument becomes
        // a null entry in the HashMap.
        Map<String, String> params=new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        params.put("useFlag",useFlag);
        params.put("ruleFlag",ruleFlag);
        params.put("userType", userType);
        mCommonServiceDalegate.executePostMap(url, null, params, callback);

    }



}
