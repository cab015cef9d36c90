/*
 * Loads year-range driving data for a vehicle: the yearly totals and the per-month figures between
 * two times. Each method fills a request entity with the VIN, start time and end time. It adds a
 * signt header set to the current millisecond time and posts through the shared
 * CommonServiceDalegate to the chosen path.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.YearDriveInfoContract;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.MonthDriveInfoRequest;
import com.quarero.jmc.core.model.entity.request.YearDriveInfoRequest;
import com.quarero.jmc.core.model.entity.response.MonthDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.YearDriveInfoResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class DriverAnalysisYearModel extends BasePresenter<ServiceManager, CacheManager>
	implements YearDriveInfoContract.Api {

	private CommonServiceDalegate mCommonServiceDalegate;

	public DriverAnalysisYearModel(ServiceManager serviceManager, CacheManager cacheManager) {
		super(serviceManager, cacheManager);

		mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
	}

	@Override
	public void getYearDriveInfo(String vin, long startTime, long endTime, String type, BaseResponseCallback<YearDriveInfoResponse> callBack) {
		Map<String,String> header = new HashMap<>();
		header.put("signt", System.currentTimeMillis() + "");

		YearDriveInfoRequest request = new YearDriveInfoRequest();
		request.setVin(vin);
		request.setStartTime(startTime);
		request.setEndTime(endTime);

		// The yearly query has no mock-mode alternative path, so it is sent here in every login
		// mode.
		String url = "drive-behavior/public/drive/getYearDriveInfo";
		mCommonServiceDalegate.executePostEntity2(url, header, request, callBack);
	}

	@Override
	public void getMonthDriveInfos(String vin, long startTime, long endTime, final BaseResponseCallback<MonthDriveInfoResponse> callBack) {
		Map<String,String> header = new HashMap<>();
		header.put("signt", System.currentTimeMillis() + "");

		MonthDriveInfoRequest request = new MonthDriveInfoRequest();
		request.setVin(vin);
		request.setStartTime(startTime);
		request.setEndTime(endTime);

		// The default path is shared with DriverAnalysisMonthModel.getMonthDriveInfos. In mock
		// login mode this model switches to the ByYear variant, whereas the month model uses
		// ByMonth, so a change to the default path must be made in both places.
		String url = "drive-behavior/public/drive/getMonthDriveInfos";
		//Mock
		if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
			url ="drive-behavior/public/drive/getMonthDriveInfosByYear";
		}
		mCommonServiceDalegate.executePostEntity2(url, header, request, callBack);
	}
}
