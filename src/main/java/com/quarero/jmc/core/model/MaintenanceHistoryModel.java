/*
 * Fetches maintenance appointment lists for MaintenanceContract.Api by posting through
 * CommonServiceDalegate.executePostEntity2. Both methods send a one-entry map and an empty string
 * as the entity, so the lookup key travels only in the map, and results arrive on the caller's
 * callback.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.MaintenanceContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.MaintenanceHistoryResponse;
import com.quarero.jmc.core.model.entity.response.MaintenanceReserveResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MaintenanceHistoryModel extends BasePresenter<ServiceManager, CacheManager> implements MaintenanceContract.Api {

    private CommonServiceDalegate mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    private CommonCache mCommonCache = mCacheManager.getCommonCache();

    public MaintenanceHistoryModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
    }

    @Override
    public void getMaintenanceHistoryList(String pin,BaseResponseCallback<MaintenanceHistoryResponse> callback) {
        // The pin argument is sent under the vin key to the query-by-vin path.
        String url = "repair-maintenance/appointSer/queryAppointByVin";
        Map<String, String> params=new HashMap<>();
        params.put("vin",pin);
        mCommonServiceDalegate.executePostEntity2(url,params,"",callback);
    }
    @Override
    public void getMaintenanceReserveList(String aid ,BaseResponseCallback<MaintenanceReserveResponse> callback) {
        String url = "repair-maintenance/appointSer/queryAppointByAid";
        Map<String, String> params=new HashMap<>();
        params.put("vin",aid);
        mCommonServiceDalegate.executePostEntity2(url,params,"",callback);
    }

}
