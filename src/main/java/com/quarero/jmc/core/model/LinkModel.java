/*
 * Changes the linkMan value recorded for a vehicle by posting a form map through the shared
 * service delegate. The constructor takes the delegate and the cache from the given managers.
 * updateLinkMan is the single call and reports its outcome as a BaseResponse through the callback.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.LinkManContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LinkModel extends BasePresenter<ServiceManager, CacheManager> implements LinkManContract.Api {

    private CommonServiceDalegate mCommonServiceDalegate;

    private CommonCache mCommonCache;

    public LinkModel(ServiceManager mServiceManager, CacheManager mCacheManager) {
        super(mServiceManager, mCacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }


    @Override
    public void updateLinkMan(String vin, String linkMan, BaseResponseCallback<BaseResponse> responseCallback) {

        // 添加参数
        Map<String, String> params = new HashMap<>();
        params.put("vin", vin);
        // linkMan is sent with a leading colon, so "abc" becomes ":abc". Through string
        // concatenation, a null argument becomes ":null".
        params.put("linkMan", ":" + linkMan);

        // Headers are null, so both values go in the map body.
        mCommonServiceDalegate.executePostMap("vehicle-customer/vehicleAccRel/changeLinkMan", null, params, responseCallback);
    }
}
