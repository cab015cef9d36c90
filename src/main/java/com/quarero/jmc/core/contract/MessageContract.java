/*
 * Declares the message screen: a view that shows messages, a progress indicator, a count, click
 * handling and message-type settings, and a service for paged loading, deleting, setting status
 * and listing type settings. All results arrive through callbacks.
 */
package com.quarero.jmc.core.contract;

import android.view.View;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.MessageListResponse;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.mvp.BaseView;

import java.util.HashSet;
import java.util.List;

/**
 * 消息消息 模块
 */

public interface MessageContract {

    interface MessageView extends BaseView {

        void showMessages(List<MessageListResponse.BasicMessage> messages);

        void showProgress();

        void hideProgress();

        void showMessageCount(int count);

        /**
         * 消息点击事件
         */
        void onMessageClick(View view, int position);

        void showMsgTypeSettings(MsgTypeSetItemResponse response);
    }

    interface MessageService {

        /**
         * The page is chosen by webPageId and size, both longs, and arrives as a
         * MessageListResponse.
         */
        void getMessageListByPage(String msgType, long webPageId, long size, final BaseResponseCallback<MessageListResponse> callback);

        /**
         * Batch calls take a HashSet, so each message id is sent at most once; deletion has only
         * the batch form, while status has single and batch forms.
         */
        void deleteMultiMessage(HashSet<Long> msgId, final BaseResponseCallback<BaseResponse> callback);

        void setMessageStatus(long msgId, final BaseResponseCallback<BaseResponse> callback);

        void setMultiMessageStatus(HashSet<Long> msgId, final BaseResponseCallback<BaseResponse> callback);

        void getMsgSetTypeList(final BaseResponseCallback<MsgTypeSetItemResponse> callback);
    }
}
