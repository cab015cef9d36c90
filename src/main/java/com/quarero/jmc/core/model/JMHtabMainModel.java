/*
 * Provides the single service accounting check for the main tab. It sends the vehicle, service ids
 * and account id as request headers with an empty body through the shared service delegate. The
 * class keeps only the delegate, taken from the service manager at construction.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.ServiceAccountingContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class JMHtabMainModel extends BasePresenter<ServiceManager, CacheManager> implements ServiceAccountingContract.Api {

    private CommonServiceDalegate mCommonServiceDalegate;

    public JMHtabMainModel(ServiceManager mServiceManager, CacheManager mCacheManager) {
        super(mServiceManager, mCacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    }

    /**
     * The headers carry every input, and the empty string suits the String-body post variant. The
     * callback receives a ServiceAccountingResponse.
     */
    @Override
    public void serviceAccounting(String aid, String vin, String sids, BaseResponseCallback<ServiceAccountingResponse> responseCallback) {

        Map<String, String> headerMap = new HashMap();
        headerMap.put("vin", vin);
        headerMap.put("sids", sids);
        headerMap.put("aid", aid);

        String params = "";

        mCommonServiceDalegate.executePostEntity2("service-accounting/serviceAccounting/check", headerMap, params, responseCallback);
    }
}
