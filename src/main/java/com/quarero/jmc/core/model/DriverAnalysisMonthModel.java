/*
 * Fetches monthly driving statistics for a vehicle: one call lists the per-day figures inside a
 * time range and the other lists the per-month figures. Both build a request entity from the VIN
 * and the start and end times, stamp a fresh signt header and pick an endpoint path. They then
 * post through the shared CommonServiceDalegate, which delivers the result to the caller's
 * callback.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.DriveInfoContract;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.DayDriveInfoRequest;
import com.quarero.jmc.core.model.entity.request.MonthDriveInfoRequest;
import com.quarero.jmc.core.model.entity.response.DayDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.MonthDriveInfoResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class DriverAnalysisMonthModel extends BasePresenter<ServiceManager, CacheManager>
	implements DriveInfoContract.Api {

	private CommonServiceDalegate mCommonServiceDalegate;

	public DriverAnalysisMonthModel(ServiceManager serviceManager, CacheManager cacheManager) {
		super(serviceManager, cacheManager);

		mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
	}

	/**
	 * 列出每月每日的车摄信息
	 */
	@Override
	public void getDayDriveInfos(String vin,long startTime, long endTime, final BaseResponseCallback<DayDriveInfoResponse> callBack) {
		Map<String,String> header = new HashMap<>();
		// Set to the current time in milliseconds as a decimal string at call time, so each
		// request carries its own value; for example 1700000000000 becomes "1700000000000".
		header.put("signt", System.currentTimeMillis() + "");

		DayDriveInfoRequest request = new DayDriveInfoRequest();
		request.setVin(vin);
		request.setStartTime(startTime);
		request.setEndTime(endTime);

		String url = "drive-behavior/public/drive/getDayDriveInfos";
		// In mock login mode the same request body goes to a ByMonth variant path instead;
		// loginType must be non-null here because equals is invoked on it.
		if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
			url ="drive-behavior/public/drive/getDayDriveInfosByMonth";
		}
		mCommonServiceDalegate.executePostEntity2(url, header, request, callBack);
	}

	/**
	 * 列出每月车摄信息
	 */
	@Override
	public void getMonthDriveInfos(String vin, long startTime, long endTime, final BaseResponseCallback<MonthDriveInfoResponse> callBack) {
		Map<String,String> header = new HashMap<>();
		header.put("signt", System.currentTimeMillis() + "");

		MonthDriveInfoRequest request = new MonthDriveInfoRequest();
		request.setVin(vin);
		request.setStartTime(startTime);
		request.setEndTime(endTime);

		String url = "drive-behavior/public/drive/getMonthDriveInfos";
		// Mock mode swaps to the month-scoped variant, whereas DriverAnalysisYearModel sends the
		// same request to a ByYear variant for its mock case.
		if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
			url ="drive-behavior/public/drive/getMonthDriveInfosByMonth";
		}
		mCommonServiceDalegate.executePostEntity2(url, header, request, callBack);
	}
}
