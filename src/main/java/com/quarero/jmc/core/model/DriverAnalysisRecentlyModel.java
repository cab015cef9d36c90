/*
 * Requests a vehicle's driving history and its most recent trip, using the VIN alone. Each method
 * stamps a signt header with the current millisecond time, wraps the VIN in its own request entity
 * and posts to a fixed path through the shared delegate. Unlike the month, week and year models,
 * neither call switches paths in mock login mode.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.DriveHistoryContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.HistoryDriveInfoRequest;
import com.quarero.jmc.core.model.entity.request.LastDriveInfoRequest;
import com.quarero.jmc.core.model.entity.response.HistoryDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.LastDriveInfoResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class DriverAnalysisRecentlyModel extends BasePresenter<ServiceManager, CacheManager>
	implements DriveHistoryContract.Api {

	private CommonServiceDalegate mCommonServiceDalegate;

	public DriverAnalysisRecentlyModel(ServiceManager serviceManager, CacheManager cacheManager) {
		super(serviceManager, cacheManager);

		mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
	}

	@Override
	public void getHistoryDriveInfo(String vin, final BaseResponseCallback<HistoryDriveInfoResponse> callBack) {
		Map<String,String> header = new HashMap<>();
		header.put("signt", System.currentTimeMillis() + "");

		HistoryDriveInfoRequest request = new HistoryDriveInfoRequest();
		// Only the VIN is set on the request; no start or end time is sent, in contrast to the
		// range-based queries in the other analysis models.
		request.setVin(vin);

		String url = "drive-behavior/public/drive/getHistoryDriveInfo";
		mCommonServiceDalegate.executePostEntity2(url, header, request, callBack);
	}

	@Override
	public void getLastDriveInfo(String vin, final BaseResponseCallback<LastDriveInfoResponse> callBack) {
		Map<String,String> header = new HashMap<>();
		header.put("signt", System.currentTimeMillis() + "");

		LastDriveInfoRequest request = new LastDriveInfoRequest();
		request.setVin(vin);

		// Same header and delegate call as the history query; the response type
		// LastDriveInfoResponse is fixed by the callback's generic parameter.
		String url = "drive-behavior/public/drive/getLastDriveInfo";
		mCommonServiceDalegate.executePostEntity2(url, header, request, callBack);
	}
}
