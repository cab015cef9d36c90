/*
 * Data source for sending a location or POI to the car and for sharing a location. sendToCar wraps
 * the single SendMessage in a list inside MessageVos and POSTs it to the message center's sendMsg
 * endpoint. shareLocation POSTs the SendMessage as it is to the share-by-phone endpoint. Both send
 * an empty parameter map through executePostEntity2.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.SendToCarContract2;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.sedToCar.MessageVos;
import com.quarero.jmc.core.model.entity.sedToCar.SendMessage;
import com.quarero.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarLocationPOIModel extends BasePresenter<ServiceManager, CacheManager> implements SendToCarContract2.Api {

    private CommonServiceDalegate mCommonServiceDalegate;
    private CommonCache mCommonCache;

    public CarLocationPOIModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
        mCommonCache = mCacheManager.getCommonCache();
    }

    @Override
    public void sendToCar(SendMessage param, BaseResponseCallback<BaseResponse> baseResponseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The endpoint takes a list of messages, so the single message is sent as a one-element
        // list.
        List<SendMessage> sendMessages=new ArrayList<>();
        sendMessages.add(param);
        MessageVos messageVos=new MessageVos();
        messageVos.setMessageVos(sendMessages);
        mCommonServiceDalegate.executePostEntity2("message-center/messageCenter/sendMsg", params, messageVos,
                baseResponseCallback);
    }

    public void shareLocation(SendMessage param, BaseResponseCallback<BaseResponse> baseResponseCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike sendToCar, the message is not wrapped in MessageVos here.
        mCommonServiceDalegate.executePostEntity2("message-center/messageCenter/shareLocationByPhone", params, param,
                baseResponseCallback);
    }
}
