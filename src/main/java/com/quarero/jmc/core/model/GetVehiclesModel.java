/*
 * Manages the user's vehicle list: fetching the vehicles tied to the current login, choosing the
 * default vehicle and renaming one by VIN. Each method builds a string map, picks a
 * vehicle-customer path and hands both to the shared CommonServiceDalegate, which reports through
 * the caller's callback.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.VehicleSettingsContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class GetVehiclesModel extends BasePresenter<ServiceManager, CacheManager>
	implements VehicleSettingsContract.Api {

	private CommonServiceDalegate mCommonServiceDalegate;
	private CommonCache mCommonCache;

	public GetVehiclesModel(ServiceManager serviceManager, CacheManager cacheManager) {
		super(serviceManager, cacheManager);
		mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
		mCommonCache = mCacheManager.getCommonCache();
	}

	@Override
	public void getVehiclesByToken(BaseResponseCallback<VehicleListResponse> responseCallBack) {
		// No VIN or user id is put in this map; the map passed to executeGet holds one fixed
		// entry, so the call carries no vehicle or account identifier of its own.
		Map<String,String> header = new HashMap<>();
		header.put("cccccccccc","getVehicleoooooooooooooooooooooooooooooo");
		String url = "vehicle-customer/vehicle/getVehiclesByToken";
		mCommonServiceDalegate.executeGet(url,header,responseCallBack);
	}

	@Override
	public void setDefaultVehicleByVin(String vin,BaseResponseCallback<BaseResponse> responseCallBack) {
		// The VIN map is passed as the third argument of executePostMap, with null as the second.
		Map<String,String> param = new HashMap<>();
		param.put("vin",vin);
		String url = "vehicle-customer/vehicleAccRel/setDefaultVehicleAcc";
		mCommonServiceDalegate.executePostMap(url,null,param,responseCallBack);
	}

	@Override
	public void setNickNameByVin(String vin, String remarkName, BaseResponseCallback<BaseResponse> responseCallBack) {
		Map<String,String> param = new HashMap<>();
		param.put("vin",vin);
		// The caller's remarkName is sent under the key nickname; no length or empty check is made
		// before posting.
		param.put("nickname",remarkName);
		String url = "vehicle-customer/vehicleAccRel/changeNickname";
		mCommonServiceDalegate.executePostMap(url,null,param,responseCallBack);
	}


}
