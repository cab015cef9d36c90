/*
 * Loads week-range driving data for a vehicle: a list of trips and the per-day figures between two
 * times. Both methods copy the VIN and range into a request entity and add a signt header holding
 * the current millisecond time. They post through the shared CommonServiceDalegate, which delivers
 * results to the caller's callback.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.DriveInfoListContract;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.DayDriveInfoRequest;
import com.quarero.jmc.core.model.entity.request.DriveInfoListRequest;
import com.quarero.jmc.core.model.entity.response.DayDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.DriveInfoListResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class DriverAnalysisWeekModel extends BasePresenter<ServiceManager, CacheManager>
	implements DriveInfoListContract.Api {

	private CommonServiceDalegate mCommonServiceDalegate;

	public DriverAnalysisWeekModel(ServiceManager serviceManager, CacheManager cacheManager) {
		super(serviceManager, cacheManager);

		mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
	}

	@Override
	public void getDriveInfoList(String vin, long startTime, long endTime, final BaseResponseCallback<DriveInfoListResponse> callBack) {
		Map<String,String> header = new HashMap<>();
		header.put("signt", System.currentTimeMillis() + "");

		DriveInfoListRequest request = new DriveInfoListRequest();
		request.setVin(vin);
		request.setStartTime(startTime);
		request.setEndTime(endTime);

		// There is no mock-mode branch here, so the trip list uses this path whatever loginType
		// is.
		String url = "drive-behavior/public/drive/getDriveInfoList";
		mCommonServiceDalegate.executePostEntity2(url, header, request, callBack);
	}

	@Override
	public void getDayDriveInfos(String vin, long startTime, long endTime, final BaseResponseCallback<DayDriveInfoResponse> callBack) {
		Map<String,String> header = new HashMap<>();
		header.put("signt", System.currentTimeMillis() + "");

		DayDriveInfoRequest request = new DayDriveInfoRequest();
		request.setVin(vin);
		request.setStartTime(startTime);
		request.setEndTime(endTime);

		// Same request and default path as DriverAnalysisMonthModel.getDayDriveInfos; only the
		// mock-mode path differs, ending in ByWeek instead of ByMonth, so both must be changed
		// together if the default path moves.
		String url = "drive-behavior/public/drive/getDayDriveInfos";
		//Mock
		if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
			url ="drive-behavior/public/drive/getDayDriveInfosByWeek";
		}
		mCommonServiceDalegate.executePostEntity2(url, header, request, callBack);
	}
}
