/*
 * Posts a SendMessage either as a location share by phone or as a message to the car, for
 * SendToCarContract.SendToCarService. Both paths go through
 * CommonServiceDalegate.executePostEntity2 with an empty header map and report on the callback.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.SendToCarContract;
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

public class PathPlanningModel extends BasePresenter<ServiceManager, CacheManager> implements SendToCarContract.SendToCarService{

    private CommonServiceDalegate mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    private CommonCache mCommonCache = mCacheManager.getCommonCache();

    public PathPlanningModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
    }

    @Override
    public void shareLocation(SendMessage sendMessage, BaseResponseCallback<BaseResponse> callback) {

        // The header map is empty but non-null, unlike the message center calls that pass null;
        // the SendMessage is posted as given.
        HashMap<String,String> header=new HashMap<>();
        mCommonServiceDalegate.executePostEntity2("message-center/messageCenter/shareLocationByPhone",header,sendMessage,callback);
    }

    @Override
    public void sendToCar(SendMessage message, BaseResponseCallback<BaseResponse> callback) {
        HashMap<String,String> header=new HashMap<>();

        // A single message is wrapped in a one-element list inside MessageVos, so the body always
        // holds a list even for one item.
        List<SendMessage> list=new ArrayList<SendMessage>();
        list.add(message);
        MessageVos params=new MessageVos();
        params.setMessageVos(list);

        mCommonServiceDalegate.executePostEntity2("message-center/messageCenter/sendMsg",header,params,callback);

    }


}
