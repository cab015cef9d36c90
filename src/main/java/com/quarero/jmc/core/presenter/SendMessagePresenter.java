/*
 * Sends a SendMessage to the car either as a message or as a shared location, through two service
 * calls. Their callbacks behave the same: hide the loading indicator, show a confirmation on a
 * success status, and pass failures to ErrorHandler. Neither method calls showLoading; only the
 * hide side of the indicator is handled here.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.SendToCarContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.sedToCar.SendMessage;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

/**
 * Sends a message or a shared location to the car and reports the result through the view. Every
 * callback rechecks view because it may be null by the time the request completes.
 */
public class SendMessagePresenter extends BaseMvpPresenter<SendToCarContract.SendToCarService, SendToCarContract.SendToCarView> {
    /**
     * The callbacks reach the service through the inherited model field and the view through view,
     * each cast to its SendToCar contract type.
     */
    public SendMessagePresenter(SendToCarContract.SendToCarService paramSendToCarService, SendToCarContract.SendToCarView paramSendToCarView, RxErrorHandler paramRxErrorHandler, RxPermissions paramRxPermissions) {
        super(paramSendToCarService, paramSendToCarView);
    }

    /**
     * Returns without sending anything when view is null. Otherwise the SendMessage goes to the
     * service's sendToCar call.
     */
    public void sendMessage(SendMessage paramSendMessage) {
        if(this.view == null)return;
        ((SendToCarContract.SendToCarService) this.model).sendToCar(paramSendMessage, new BaseResponseCallback<BaseResponse>() {
            public void handleResponse(BaseResponse paramAnonymousBaseResponse) {
                if(SendMessagePresenter.this.view == null)return;
                ((SendToCarContract.SendToCarView)SendMessagePresenter.this.view).hideLoading();
                // The status match ignores case. A non-success status hides the indicator and
                // shows no message.
                if (paramAnonymousBaseResponse.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus()))
                    ((SendToCarContract.SendToCarView)SendMessagePresenter.this.view).showMessage("发送成功！");
            }

            @Override
            public void onError(Throwable paramAnonymousThrowable) {
                if(SendMessagePresenter.this.view == null)return;
                ((SendToCarContract.SendToCarView)SendMessagePresenter.this.view).hideLoading();
                // The indicator is hidden first, and the error is then handed to
                // ErrorHandler.handle for display.
                ErrorHandler.handle(paramAnonymousThrowable);
            }

            @Override
            public void onNext(BaseResponse paramAnonymousObject) {
                // onNext forwards each emitted response to handleResponse.
                handleResponse((BaseResponse) paramAnonymousObject);
            }
        });
    }

    /**
     * Follows the same flow as sendMessage but uses the service's shareLocation call, with the
     * same SendMessage payload type and the same confirmation text on success.
     */
    public void shareLocation2(SendMessage paramSendMessage) {
        if(this.view == null)return;
        ((SendToCarContract.SendToCarService) this.model).shareLocation(paramSendMessage, new BaseResponseCallback<BaseResponse>() {
            public void handleResponse(BaseResponse paramAnonymousBaseResponse) {
                if(SendMessagePresenter.this.view == null)return;
                ((SendToCarContract.SendToCarView)SendMessagePresenter.this.view).hideLoading();
                // The match ignores case here as well, so both send paths treat statuses
                // identically.
                if (paramAnonymousBaseResponse.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus()))
                    ((SendToCarContract.SendToCarView)SendMessagePresenter.this.view).showMessage("发送成功！");
            }

            @Override
            public void onError(Throwable paramAnonymousThrowable) {
                if(SendMessagePresenter.this.view == null)return;
                ((SendToCarContract.SendToCarView)SendMessagePresenter.this.view).hideLoading();
                ErrorHandler.handle(paramAnonymousThrowable);
            }

            @Override
            public void onNext(BaseResponse paramAnonymousObject) {
                handleResponse((BaseResponse) paramAnonymousObject);
            }
        });
    }
}
