/*
 * Fetches the list of message types that can be configured, as a single GET through the shared
 * service delegate. The constructor takes the delegate and the common cache from the managers it
 * is given. The only query value is a fixed device type, so nothing the caller passes except the
 * callback shapes the request.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.MessageSettingsContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class JMHMsgSetTypeModel extends BasePresenter<ServiceManager, CacheManager> implements MessageSettingsContract.Api{

    private CommonServiceDalegate mCommonServiceDalegate;

    private CommonCache mCommonCache;

    public JMHMsgSetTypeModel(ServiceManager mServiceManager, CacheManager mCacheManager) {
        super(mServiceManager, mCacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    /**
     * deviceType is always Mobile, and the callback is handed unchanged to the delegate.
     */
    @Override
    public void getMsgSetTypeList(BaseResponseCallback<MsgTypeSetItemResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType","Mobile");


        mCommonServiceDalegate.executeGet("message-center/messageCenter/getMsgTypes",
                params, callback);
    }
}
