/*
 * Runs the message screen: loading type settings, paging through messages of one type, marking
 * single or multiple messages, and deleting messages, each through an asynchronous call to the
 * MessageService model. Every method returns early when no view is attached, and every callback
 * checks again before touching MessageView. Most errors go to the static ErrorHandler, while
 * results reach the view through onMessageClick, showMessages, showMessageCount or hideProgress,
 * depending on the operation.
 */
package com.quarero.jmc.core.presenter;

import android.view.View;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.MessageContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.MessageListResponse;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class MessagePresenter
        extends BaseMvpPresenter<MessageContract.MessageService, MessageContract.MessageView> {

    /**
     * Page size sent with every list request; for example, loadMessageList("x", 3) requests page 3
     * with a size of 10.
     */
    private long pageSize = 10;

    @Inject
    public MessagePresenter(MessageContract.MessageService model, MessageContract.MessageView view, RxErrorHandler errorHandler, RxPermissions permissions) {
        super(model, view);
    }

    public void loadMessageSetTypes() {
        if (view == null)
            return;

        view.showLoading();
        model.getMsgSetTypeList(new BaseResponseCallback<MsgTypeSetItemResponse>() {
            @Override
            public void onNext(MsgTypeSetItemResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                view.showMsgTypeSettings(response);
            }

            // Unlike the other methods, the error text is shown to the user as well as being
            // passed to ErrorHandler.
            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;

                view.hideLoading();
                view.showMessage(e.getMessage());
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * On success, the view is notified through onMessageClick with the same row view and position;
     * failures go only to ErrorHandler.
     */
    public void updateMessageStatus(View messageView, int position, long messgaeId) {
        if (view == null)
            return;

        model.setMessageStatus(messgaeId, new BaseResponseCallback<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                if (view == null)
                    return;
                // The response status is not checked, so any successful reply counts as done.
                view.onMessageClick(messageView, position);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * positions and ids are separate sets, and only ids is sent to the model; positions is used
     * only to notify the view afterwards.
     */
    public void batchUpdateMessageStatus(View messageview, HashSet<Integer> positions, HashSet<Long> ids) {
        if (view == null)
            return;

        model.setMultiMessageStatus(ids, new BaseResponseCallback<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                if (view == null)
                    return;
                // HashSet has no defined iteration order, so the rows are reported in no
                // particular order, once per position.
                Integer[] integers = positions.toArray(new Integer[0]);
                for (int i = 0; i < integers.length; i++) {
                    view.onMessageClick(messageview, integers[i]);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * page 1 is treated as the first load and any other value as a follow-up page, which decides
     * the indicator call in both callbacks.
     */
    public void loadMessageList(String messageType, long page) {
        if (view == null)
            return;
        model.getMessageListByPage(messageType, page, pageSize, new BaseResponseCallback<MessageListResponse>() {
            @Override
            public void onNext(MessageListResponse response) {
                if (view == null)
                    return;
                // For page == 1, the reply hides the loading indicator; any later page calls
                // showProgress instead.
                if (page == 1) {
                    view.hideLoading();
                } else {
                    view.showProgress();
                }
                if (response.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    List<MessageListResponse.BasicMessage> messageItem = response.getBasicMessages();

                    view.showMessages(messageItem);
                    // The page count is read straight from the response field and is passed on
                    // only when the status is success.
                    view.showMessageCount(response.pageCount);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                if (page == 1) {
                    view.hideLoading();
                } else {
                    view.showProgress();
                }
                // Any exception thrown by ErrorHandler.handle is caught here and printed, so it
                // does not escape from onError.
                try {
                    ErrorHandler.handle(e);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * On a success status the view's hideProgress is called; failures go to ErrorHandler only.
     */
    public void deleteMessages(HashSet<Long> ids) {
        if (view == null)
            return;

        model.deleteMultiMessage(ids, new BaseResponseCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // A null response is ignored, along with a detached view, before the status is
                // read.
                if (response == null || view == null)
                    return;

                if (response.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.hideProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                ErrorHandler.handle(e);
            }
        });
    }
}
