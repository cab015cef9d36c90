/*
 * Requests and checks verification codes for VerifyCodeContract.VerifyCodeService. Each method
 * puts its string arguments into a fresh map and issues a GET through CommonServiceDalegate with
 * the caller's callback. getVerifyCodeByPin sends no mobile number and uses the NoMock variant.
 * getVerifyCode and checkVerifyCode name the mobile and use plain executeGet.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.VerifyCodeContract;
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

public class PinModel extends BasePresenter<ServiceManager, CacheManager> implements VerifyCodeContract.VerifyCodeService {

    private CommonServiceDalegate mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    private CommonCache mCommonCache = mCacheManager.getCommonCache();

    public PinModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
    }


    @Override
    public void getVerifyCodeByPin(String useFlag, String ruleFlag, BaseResponseCallback<GetVerifyCodeResponse> callback) {
        // useFlag and ruleFlag are passed through unchanged; a null argument is stored as a null
        // entry, since HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("useFlag", useFlag);
        params.put("ruleFlag", ruleFlag);
        mCommonServiceDalegate.executeGetNoMock("user/verifyCode/getVerifyCodeByToken", params, callback);

    }

    public void getVerifyCode(String mobile, String useFlag, String ruleFlag, BaseResponseCallback<GetVerifyCodeResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("useFlag", useFlag);
        params.put("ruleFlag", ruleFlag);
        mCommonServiceDalegate.executeGet("user/verifyCode/getVerifyCode", params, callback);

    }

    @Override
    public void checkVerifyCode(String mobile, String useFlag, String ruleFlag, String verifyCode, Class verifyCodeResultClass, BaseResponseCallback<BaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The code to check is sent with the same mobile and flag keys that getVerifyCode uses to
        // request it.
        params.put("verifyCode", verifyCode);
        params.put("mobile", mobile);
        params.put("useFlag", useFlag);
        params.put("ruleFlag", ruleFlag);
        mCommonServiceDalegate.executeGet("user/verifyCode/checkVerifyCode", params, callback);
    }


}
