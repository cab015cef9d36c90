/*
 * Data source for the update check. checkVersion sends a fixed app id and the caller's current
 * version name to the update-center checkVersion endpoint through the common service delegate, and
 * the callback receives an UpdateResponse.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.UpdateContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.UpdateResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class AboutModel extends BasePresenter<ServiceManager, CacheManager> implements UpdateContract.UpdateService {
    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public AboutModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        // The service and cache managers are the ones stored by the BasePresenter constructor, so
        // these reads must come after super.
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    @Override
    public void checkVersion(String versionName, BaseResponseCallback<UpdateResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        // The app id here is the fixed value "jmcApp"; BindDeviceModel's login uses a different
        // fixed id.
        params.put("appId", "jmcApp");
        params.put("currentVersion", versionName);
        mCommonServiceDalegate.executeGetNoMock("update-center/checkVersion", params, baseResponseCallback);
    }

}
