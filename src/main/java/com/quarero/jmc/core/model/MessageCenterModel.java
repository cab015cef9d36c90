/*
 * Reads, marks and deletes message center items for MessageContract.MessageService. Single-item
 * calls put the id as a decimal string in a map posted with executePostMap. Multi-item calls copy
 * a HashSet of ids into a MessageIdsRequest body posted with executePostEntity2 and a null map.
 * Listing calls use executeGet with paging and device-type parameters. Nothing is cached, and
 * every result comes back on the caller's callback.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.MessageContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.request.MessageIdsRequest;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.MessageListResponse;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.mvp.BasePresenter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MessageCenterModel extends BasePresenter<ServiceManager, CacheManager> implements MessageContract.MessageService {

    private CommonServiceDalegate mCommonServiceDalegate = mServiceManager.getCommonServiceDalegate();
    private CommonCache mCommonCache = mCacheManager.getCommonCache();

    public MessageCenterModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
    }


    public void deleteMessage(long id, BaseResponseCallback<BaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // The id sits in the last map argument, with null passed as the second argument, the same
        // shape as setMessageStatus.
        mCommonServiceDalegate.executePostMap("message-center/messageCenter/deleteMessage", null, params, callback);

    }

    @Override
    public void deleteMultiMessage(HashSet<Long> set, BaseResponseCallback<BaseResponse> callback) {
        MessageIdsRequest range = new MessageIdsRequest();
        // toArray with a zero-length array returns a new Long array sized to the set, and the loop
        // unboxes each element into the long[] the request holds. An empty set yields an empty
        // array and the request is still sent. A null element throws on unboxing, and order
        // follows HashSet iteration, not insertion.
        Long[] longArr = set.toArray(new Long[0]);
        long[] longArrT = new long[longArr.length];
        for (int i = 0; i < longArr.length; i++) {
            longArrT[i] = longArr[i];
        }
        range.setMessageIds(longArrT);
        mCommonServiceDalegate.executePostEntity2("message-center/messageCenter/deleteMultiMessage", null, range, callback);

    }

    @Override
    public void getMessageListByPage(String messageType, long pageIndex, long pageSize, BaseResponseCallback<MessageListResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // Keys here are lower-case pageindex and pagesize, unlike pageIndex in the fence query;
        // results are asked for in DESC order for the MOBILE device type.
        params.put("type", messageType);
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("sort", "DESC");
        params.put("deviceType", "MOBILE");
        mCommonServiceDalegate.executeGet("message-center/messageCenter/getParentTypeMessageListByPage", params, callback);

    }

    @Override
    public void getMsgSetTypeList(BaseResponseCallback<MsgTypeSetItemResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // deviceType is sent exactly as written, Mobile, while the list call sends MOBILE.
        params.put("deviceType", "Mobile");
        mCommonServiceDalegate.executeGet("message-center/messageCenter/getMsgTypes", params, callback);
    }

    @Override
    public void setMessageStatus(long id, BaseResponseCallback<BaseResponse> callback) {
        Map params = new HashMap<>();
        // Concatenation gives the same decimal string as String.valueOf in deleteMessage, e.g. 42
        // becomes "42".
        params.put("id", id + "");
        mCommonServiceDalegate.executePostMap("message-center/messageCenter/setMessageStatus", null, params, callback);

    }

    @Override
    public void setMultiMessageStatus(HashSet<Long> set, BaseResponseCallback<BaseResponse> callback) {
        MessageIdsRequest test = new MessageIdsRequest();
        // Same set to long[] copy as deleteMultiMessage, with the same behaviour on an empty set
        // or a null element.
        Long[] longArr = set.toArray(new Long[0]);
        long[] longArrT = new long[longArr.length];
        for (int i = 0; i < longArr.length; i++) {
            longArrT[i] = longArr[i];
        }
        test.setMessageIds(longArrT);

        mCommonServiceDalegate.executePostEntity2("message-center/messageCenter/setMultiMessageStatus", null, test, callback);

    }
}
