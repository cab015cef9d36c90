/*
 * Data source for app updates: download passes a file URL and a progress/result callback to the
 * common service delegate's file download.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.PlaceholderContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.DownloadResponseCallback;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.mvp.BasePresenter;

public class AppUpdateModel extends BasePresenter<ServiceManager, CacheManager> implements PlaceholderContract.PlaceholderService {

    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public AppUpdateModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    /**
     * The URL goes through unchanged; all transfer and callback behaviour is left to
     * executeDownloadFile.
     */
    public void download(String url, DownloadResponseCallback downloadResponseCallback) {
        mCommonServiceDalegate.executeDownloadFile(url, downloadResponseCallback);
    }
}
