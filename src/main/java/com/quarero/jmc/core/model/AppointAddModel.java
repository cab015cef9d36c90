/*
 * Data source for maintenance appointments. Both calls POST a request object as the body to the
 * repair-maintenance appointment service through the common service delegate and send no extra
 * parameters. addAppoint submits an appointment, and getMaintainTime fetches available times as a
 * MaintainTimeResponse.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.AppointmentContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.AppointVoRequest;
import com.quarero.jmc.core.model.entity.request.MaintainTimeRequest;
import com.quarero.jmc.core.model.entity.response.MaintainTimeResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;

public class AppointAddModel extends BasePresenter<ServiceManager, CacheManager> implements AppointmentContract.AppointmentService {

    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public AppointAddModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    @Override
    public void addAppoint(AppointVoRequest param, BaseResponseCallback baseResponseCallback) {
        // The parameter map is left empty because every field travels in the AppointVoRequest
        // body; the callback is raw, so its response type is not fixed here.
        HashMap<String, String> params=new HashMap<>();
        mCommonServiceDalegate.executePostEntity("repair-maintenance/appointInterSer/maintenAppoint", params, param,
                baseResponseCallback);
    }

    @Override
    public void getMaintainTime(MaintainTimeRequest param, BaseResponseCallback<MaintainTimeResponse> baseResponseCallback) {
        // Same pattern as addAppoint: an empty parameter map, with the MaintainTimeRequest sent as
        // the entity body.
        HashMap<String, String> params=new HashMap<>();
        mCommonServiceDalegate.executePostEntity("repair-maintenance/appointInterSer/appointTime", params, param,
                baseResponseCallback);
    }

}
