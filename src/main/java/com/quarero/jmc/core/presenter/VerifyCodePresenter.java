/*
 * Handles two SMS-code steps. getVerifyCode asks the service to send a code for the two given
 * strings and tells the view once it is sent. checkVerifyCode2 submits a code for checking and, on
 * success, opens the screen given by the Class argument. Both requests show loading before calling
 * the service and hide it in either callback, sending failures to ErrorHandler. Each callback
 * rechecks view for null before touching it.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.VerifyCodeContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class VerifyCodePresenter extends BaseMvpPresenter<VerifyCodeContract.VerifyCodeService, VerifyCodeContract.VerifyCodeView> {
    public VerifyCodePresenter(VerifyCodeContract.VerifyCodeService paramVerifyCodeService, VerifyCodeContract.VerifyCodeView paramVerifyCodeView, RxErrorHandler paramRxErrorHandler) {
        super(paramVerifyCodeService, paramVerifyCodeView);
    }

    /**
     * paramClass is used twice: it is forwarded to the service's checkVerifyCode and, on success,
     * handed to openActivity. The anonymous callback can capture it because the parameter is never
     * reassigned.
     */
    public void checkVerifyCode2(String paramString1, String paramString2, String paramString3, String paramString4, Class paramClass) {
        if(this.view == null)return;
        ((VerifyCodeContract.VerifyCodeView)this.view).showLoading();
        ((VerifyCodeContract.VerifyCodeService) this.model).checkVerifyCode(paramString1, paramString2, paramString3, paramString4, paramClass, new BaseResponseCallback<BaseResponse>() {
            public void handleResponse(BaseResponse baseResponse) {
                if(VerifyCodePresenter.this.view == null)return;
                ((VerifyCodeContract.VerifyCodeView)VerifyCodePresenter.this.view).hideLoading();
                // equals makes this match case-sensitive. Any other status only hides the
                // indicator, so the screen stays where it is.
                if (baseResponse.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    ((VerifyCodeContract.VerifyCodeView)VerifyCodePresenter.this.view).showMessage("验证码验证成功");
                    ((VerifyCodeContract.VerifyCodeView)VerifyCodePresenter.this.view).openActivity(paramClass);
                }
            }

            @Override
            public void onError(Throwable param1Throwable) {
                if(VerifyCodePresenter.this.view == null)return;
                ((VerifyCodeContract.VerifyCodeView)VerifyCodePresenter.this.view).hideLoading();
                // The indicator is hidden before ErrorHandler.handle takes over the error.
                ErrorHandler.handle(param1Throwable);
            }

            @Override
            public void onNext(BaseResponse param1Object) {
                // onNext forwards each emitted response to handleResponse.
                handleResponse((BaseResponse) param1Object);
            }
        });
    }

    /**
     * Sends the two strings, in order, to getVerifyCodeByPin. Unlike RegisterPresenter, no
     * countdown runs here; reacting to a sent code is left to the view's onVerifyCodeSent.
     */
    public void getVerifyCode(String paramString1, String paramString2) {
        if(this.view == null)return;
        ((VerifyCodeContract.VerifyCodeView)this.view).showLoading();
        ((VerifyCodeContract.VerifyCodeService) this.model).getVerifyCodeByPin(paramString1, paramString2, new BaseResponseCallback<GetVerifyCodeResponse>() {
            public void handleResponse(GetVerifyCodeResponse getVerifyCodeResponse) {
                if(VerifyCodePresenter.this.view == null)return;
                ((VerifyCodeContract.VerifyCodeView)VerifyCodePresenter.this.view).hideLoading();
                // A case-sensitive status match gates both the message and onVerifyCodeSent. A
                // failed send therefore never reports the code as sent.
                if (getVerifyCodeResponse.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    ((VerifyCodeContract.VerifyCodeView)VerifyCodePresenter.this.view).showMessage("短信验证码已发送");
                    ((VerifyCodeContract.VerifyCodeView)VerifyCodePresenter.this.view).onVerifyCodeSent();
                }
            }

            @Override
            public void onError(Throwable param1Throwable) {
                if(VerifyCodePresenter.this.view == null)return;
                ((VerifyCodeContract.VerifyCodeView)VerifyCodePresenter.this.view).hideLoading();
                // Failures hide the indicator and pass the error to ErrorHandler.handle, without
                // calling onVerifyCodeSent.
                ErrorHandler.handle(param1Throwable);
            }

            @Override
            public void onNext(GetVerifyCodeResponse param1Object) {
                handleResponse((GetVerifyCodeResponse) param1Object);
            }
        });
    }
}
