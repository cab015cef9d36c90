/*
 * Issues a vehicle's geofence requests (status change, paged listing, add, update and delete) plus
 * a last-known-location lookup. Each builds either a string parameter map or a request entity,
 * then hands it with a relative path to the shared CommonServiceDalegate, which answers through
 * the caller's BaseResponseCallback. Reads use executeGet, status changes use executePostMap, and
 * add, update and delete post entities. Apart from the delegate and cache taken in the
 * constructor, the class keeps no state between calls.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.GeoFenceContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.Geo;
import com.quarero.jmc.core.model.entity.request.EFenceDeleteRequest;
import com.quarero.jmc.core.model.entity.request.EFenceRequest;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EFenceModel extends BasePresenter<ServiceManager, CacheManager>
		implements GeoFenceContract.Api {

	private CommonServiceDalegate mCommonServiceDalegate;
	private CommonCache mCommonCache;

	public EFenceModel(ServiceManager serviceManager, CacheManager cacheManager) {
		super(serviceManager, cacheManager);
		mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
		mCommonCache = mCacheManager.getCommonCache();
	}

	@Override
	public void updateFanceStatus(String id, String inOut, String status, final BaseResponseCallback<BaseResponse> responseCallBack) {
		// Sent as a string map of id, status and inOut through executePostMap together with an
		// empty header map, rather than as an entity like the add and update calls.
		Map<String,String> param = new HashMap<> ();
		param.put("id",id);
		param.put("status",status);
		param.put("inOut",inOut);
		Map<String,String> header = new HashMap<>();
		String url = "location-notify/fence/updateStatus";
		mCommonServiceDalegate.executePostMap(url,param,header,responseCallBack);
	}

	@Override
	public void getLocationFanceByPage(String vin,int pageIndex, int pageSize, final BaseResponseCallback<EFenceResponse> responseCallBack) {
		Map<String,String> param = new HashMap<> ();
		// Page numbers become strings by concatenation; for example pageIndex 2 and pageSize 20
		// are sent as "2" and "20". The VIN travels under the key uniqueId, the same key the
		// location lookup uses.
		param.put("pageIndex",pageIndex+"");
		param.put("pageSize",pageSize+"");
		param.put("uniqueId",vin);
		String url = "location-notify/fence/getByPage";
		mCommonServiceDalegate.executeGet(url,param,responseCallBack);
	}

	@Override
	public void newEFanceItem(String shapeType, String title, String inOutType, float radius, String status, String vin, Geo gro, final BaseResponseCallback<BaseResponse> responseCallBack) {
		EFenceRequest eFenceRequest = new EFenceRequest ();
		eFenceRequest.setShapeType(shapeType);
		eFenceRequest.setTitle(title);
		eFenceRequest.setRadius(radius);
		eFenceRequest.setStatus(status);
		eFenceRequest.setInOut(inOutType);
		eFenceRequest.setUniqueId(vin);
		// The request holds a list of Geo points, but this method always sends exactly one, the
		// given gro. No id is set, which distinguishes an add from the update below, and the
		// header argument is null.
		List<Geo> geoList = new ArrayList<>();
		geoList.add(gro);
		eFenceRequest.setGeos(geoList);
		String url = "location-notify/fence/add";
		mCommonServiceDalegate.executePostEntity(url,null,eFenceRequest,responseCallBack);
	}

	@Override
	public void updateEFanceItem(String id,String shapeType, String title, String inOutType, float radius, String status, String vin, Geo gro, BaseResponseCallback<BaseResponse> responseCallBack) {
		EFenceRequest eFenceRequest = new EFenceRequest ();
		// The body is the same as newEFanceItem's plus the fence id; keep the two builders
		// field-for-field in step or add and update will send differently shaped requests.
		eFenceRequest.setId(id);
		eFenceRequest.setShapeType(shapeType);
		eFenceRequest.setTitle(title);
		eFenceRequest.setRadius(radius);
		eFenceRequest.setStatus(status);
		eFenceRequest.setInOut(inOutType);
		eFenceRequest.setUniqueId(vin);
		List<Geo> geoList = new ArrayList<>();
		geoList.add(gro);
		eFenceRequest.setGeos(geoList);
		String url = "location-notify/fence/update";
		mCommonServiceDalegate.executePostEntity(url,null,eFenceRequest,responseCallBack);
	}

	@Override
	public void deleteEFanceItem(String id, BaseResponseCallback<BaseResponse> responseCallBack) {
		Map<String,String> header = new HashMap<>();
		EFenceDeleteRequest eFenceDeleteRequest = new EFenceDeleteRequest ();
		// The single id is wrapped in a one-element ids list, so each call sends one id even
		// though the request entity holds a list.
		List<String> list = new ArrayList<>();
		list.add(id);
		eFenceDeleteRequest.setIds(list);
		mCommonServiceDalegate.executePostEntity("location-notify/fence/delete",header,eFenceDeleteRequest,responseCallBack);
	}

	/**
	 * 获取车辆最后一次定位信息
	 * @param uniqueId 认证码 车辆Vin编号
	 */
	@Override
	public void getVehicleLocation(String uniqueId, final BaseResponseCallback<CarLocationResponse> responseCallBack) {
		Map<String,String> param = new HashMap<>();
		// A GET lookup by VIN under uniqueId; it targets the location service path rather than the
		// location-notify fence paths used by the other methods.
		param.put("uniqueId",uniqueId);
		mCommonServiceDalegate.executeGet("location/public/location/getLastLocation",param,responseCallBack);
	}

}
