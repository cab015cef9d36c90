/*
 * Serves account screens through AccountContract.AccountService: fetching the account, signing
 * out, and uploading or downloading the avatar image. Each method forwards a relative path and
 * optional parameters to CommonServiceDalegate, which reports on the given callback.
 * getAccountInfo and logout use the NoMock request variant, and getAccountInfo sends nothing while
 * UserContext.loginType is MOCK.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.AccountContract;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.DownloadResponseCallback;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.AccountResponse;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.UploadFileResponse;
import com.quarero.mvp.BasePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyModel extends BasePresenter<ServiceManager, CacheManager> implements AccountContract.AccountService {

    private CommonServiceDalegate mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    private CommonCache mCommonCache = mCacheManager.getCommonCache();

    public MyModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
    }

    @Override
    public void downloadAvatar(String url, DownloadResponseCallback callback) {
        String downUrl=url;

        // Same scheme upgrade as LoginModel.download: http: is rewritten to https: only when the
        // base URL contains https:.
        if (url.contains("http:") && HttpContext.baseUrl.contains("https:")){
            downUrl=url.replace("http:","https:");
        }
        mCommonServiceDalegate.executeDownloadFile(downUrl,callback);
    }

    @Override
    public void getAccountInfo( BaseResponseCallback<AccountResponse> callback) {
        // Under mock login this returns without invoking the callback; loginType must be non-null
        // because equals is called on it.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)){
            return;
        }
        String url="user/account/getAccount";

        // The current account is fetched with a null parameter map, unlike
        // LoginModel.getAccountInfo, which queries by mobile.
        mCommonServiceDalegate.executeGetNoMock(url,null,callback);
    }

    @Override
    public void logout(String appId, BaseResponseCallback<BaseResponse> callback) {
        String url="user/account/logout";
        Map<String, String> params=new HashMap<>();
        // appId comes from the caller here rather than being fixed as in the update calls.
        params.put("appId",appId);
        mCommonServiceDalegate.executeGetNoMock(url,params,callback);

    }


    @Override
    public void uploadAvatar(File file, BaseResponseCallback<UploadFileResponse> callback) {
        String url = "user/upload/updateHeadPicPath";
        // The file is passed straight to executeUploadFile with no check here that it exists.
        mCommonServiceDalegate.executeUploadFile(url,file,callback);

    }

}
