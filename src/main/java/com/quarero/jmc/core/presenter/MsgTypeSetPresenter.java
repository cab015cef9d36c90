/*
 * Loads the list of message-setting types through the model and hands it to the view. A loading
 * indicator is shown while the request runs, and failures are reported through the view and
 * ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.MessageSettingsContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class MsgTypeSetPresenter extends BaseMvpPresenter<MessageSettingsContract.Api, MessageSettingsContract.View2> {

    /**
     * The error handler and permissions arguments are accepted but not kept; only the model and
     * the view reach the base class.
     */
    public MsgTypeSetPresenter(MessageSettingsContract.Api model, MessageSettingsContract.View2 rootView, RxErrorHandler handler, com.tbruyelle.rxpermissions.RxPermissions permissions) {
        super(model, rootView);
    }

    public void getMsgSetTypeList() {
        if (null == view)
            return;
        view.showLoading();
        model.getMsgSetTypeList(new BaseResponseCallback<MsgTypeSetItemResponse>() {
            @Override
            public void onNext(MsgTypeSetItemResponse data) {
                // The view is checked again here because it can be detached while the request is
                // still in flight.
                if (null == view) {
                    return;
                }
                //获取列表
                view.hideLoading();
                view.showMsgSetTypeList(data);
            }

            @Override
            public void onError(Throwable t) {
                if (null == view) return;
                view.hideLoading();
                view.showMessage(t.getMessage());
                ErrorHandler.handle(t);
            }
        });
    }
}
