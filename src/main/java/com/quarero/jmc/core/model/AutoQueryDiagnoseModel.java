/*
 * Data source for the model services available to a vehicle: it sends a GET with the vin to the
 * vehicle-customer service list endpoint and returns a ModelServicesResponse.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.ModelServiceContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class AutoQueryDiagnoseModel extends BasePresenter<ServiceManager, CacheManager> implements ModelServiceContract.ModelServiceService {
    private CommonServiceDalegate mCommonServiceDalegate;

    public AutoQueryDiagnoseModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    }

    @Override
    public void getModelServicebyVin_temp_msg(String vin, BaseResponseCallback<ModelServicesResponse> baseResponseCallback) {
        Map<String, String> params = new HashMap<>();
        // The vin is the only parameter, and it is sent as given without checks.
        params.put("vin", vin);
        mCommonServiceDalegate.executeGet("vehicle-customer/modelService/getListModelServiceByVin", params, baseResponseCallback);
    }
}
