/*
 * Sends a message to a car through the model and reports the outcome to the view. The model is
 * given a callback that hides loading. If the reply's status equals the success status, ignoring
 * case, the callback shows a fixed success message; errors go to ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.SendToCarContract2;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.sedToCar.SendMessage;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class SendMessagePresenter2 extends BaseMvpPresenter<SendToCarContract2.Api, SendToCarContract2.View2> {
    public SendMessagePresenter2(SendToCarContract2.Api model, SendToCarContract2.View2 view, RxErrorHandler handler, RxPermissions rxPermissions) {
        super(model, view);
    }

    public void sendMessage(SendMessage message) {
        if (null == view) return;
        model.sendToCar(message, new BaseResponseCallback<BaseResponse>() {
            public void onSuccess(BaseResponse response) {
                if (null == view) return;
                view.hideLoading();
                // Any other status only clears loading and shows nothing; a null status would
                // throw NullPointerException at this comparison.
                if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showMessage("发送成功！");
                }
            }

            @Override
            public void onError(Throwable t) {
                // Checked again because the reply arrives after the call, when view may be null.
                if (null == view) return;
                view.hideLoading();
                ErrorHandler.handle(t);
            }

            // Hands the emitted value on as a typed response.
            @Override
            public void onNext(BaseResponse result) {
                onSuccess((BaseResponse) result);
            }
        });
    }
}
