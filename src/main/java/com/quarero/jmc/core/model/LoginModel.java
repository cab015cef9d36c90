/*
 * Handles sign-in, account lookup, vehicle lists and app update traffic for AppUpdateContract.Api.
 * Each method builds a parameter map or request entity and forwards it with a relative path to
 * CommonServiceDalegate, whose callback delivers the result; nothing is returned directly.
 * getAccountInfo returns early when UserContext.loginType is MOCK, so the global login type set
 * before the call decides whether the request is sent at all. download fetches a file by URL and
 * reportUpdateResult posts the outcome with the from and to versions.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.AppUpdateContract;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.DownloadResponseCallback;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.ReportUpdateResultRequest;
import com.quarero.jmc.core.model.entity.response.AccountResponse;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.LoginResponse;
import com.quarero.jmc.core.model.entity.response.UpdateResponse;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.util.DeviceInfoUtils;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends BasePresenter<ServiceManager, CacheManager> implements AppUpdateContract.Api {

    private CommonServiceDalegate mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    private CommonCache mCommonCache = mCacheManager.getCommonCache();

    public LoginModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
    }

    @Override
    public void checkVersion(String currentVersion, BaseResponseCallback<UpdateResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "jmcApp");
        params.put("currentVersion", currentVersion);
        mCommonServiceDalegate.executeGetNoMock("update-center/checkVersion", params, callback);
    }

    public void getAccountInfo(String mobile,BaseResponseCallback<AccountResponse> callback) {
        // Under mock login the method returns without ever invoking the callback; loginType must
        // be non-null since equals is called on it.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)){
            return;
        }
        String url="user/internal/account/getAccountByMobile";

        Map<String, String> params=new HashMap<>();
        params.put("mobile",mobile);
        mCommonServiceDalegate.executeGetNoMock(url,params,callback);
    }

    /**
     * Looks up vehicles by account id through plain executeGet, with no mock check of its own.
     */
    public void getVehiclesByAid(String aid,BaseResponseCallback<VehicleListResponse> callback) {
        String url="vehicle-customer/internal/vehicle/getVehiclesByAid";
        Map<String, String> params=new HashMap<>();
        params.put("aid",aid);
        mCommonServiceDalegate.executeGet(url,params,callback);
    }





    @Override
    public void getVehiclesByToken(BaseResponseCallback<VehicleListResponse> callback) {
        String url="vehicle-customer/vehicle/getVehiclesByToken";
        Map<String, String> params=new HashMap<>();
        params.put("cccccccccc" ,"loginoooooooooooooooooooooooooooooo");

        mCommonServiceDalegate.executeGet(url,params,callback);
    }

    @Override
    public void login(String mobile, String password, BaseResponseCallback<LoginResponse> callback) {

        String url="user/account/login";
        // Credentials go in the POST body map with a null second argument; the device id is read
        // from the application context on every call, and the app id M001 differs from the jmcApp
        // id used by the update calls.
        Map<String, String> bodys=new HashMap<>();
        bodys.put("mobile",mobile);
        bodys.put("password",password);
        bodys.put("deviceId",DeviceInfoUtils.getDeviceId(WEApplication.getContext()));
        bodys.put("appId", "M001");

        mCommonServiceDalegate.executePostMap(url,null,bodys,callback);
    }

    public void download(String url,DownloadResponseCallback callback) {

        String downUrl=url;

        // The URL is rewritten to https only when it contains http: and the configured base URL
        // contains https:, e.g. an http: download address becomes https: under an https base;
        // otherwise it is used unchanged.
        if (url.contains("http:") && HttpContext.baseUrl.contains("https:")){
            downUrl=url.replace("http:","https:");
        }

        mCommonServiceDalegate.executeDownloadFile(downUrl,callback);

    }

    @Override
    public void reportUpdateResult(String pin,String version,String resultVersion,String status,BaseResponseCallback<BaseResponse> callback) {

        String url="update-center/reportUpdateResult";
        // This map stays empty; all report data goes in the ReportUpdateResultRequest body.
        HashMap<String, String> bodys = new HashMap<>();


        ReportUpdateResultRequest request = new ReportUpdateResultRequest();
        request.setAppId("jmcApp");
        // versionFrom is taken from resultVersion and versionTo from version, so the target
        // version is the second argument and the starting one the third.
        request.setVersionFrom(resultVersion);
        request.setVersionTo(version);
        request.setStatus(status);
        request.setDeviceId(DeviceInfoUtils.getDeviceId(WEApplication.getContext()));//设备号
        // The pin argument fills the body's vin field.
        request.setVin(pin);

        mCommonServiceDalegate.executePostEntity(url,bodys,request,callback);

    }

}
