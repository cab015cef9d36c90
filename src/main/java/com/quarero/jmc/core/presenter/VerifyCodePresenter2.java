/*
 * Presenter for the PIN verification step. One method asks the service to send an SMS code for a
 * ccid and md5 value; the other checks the entered code and opens a given activity if the check
 * passes. Both show loading, re-check the view in their callbacks, hide loading on reply, and send
 * errors to ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.PinVerifyContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Inject;

public class VerifyCodePresenter2 extends BaseMvpPresenter<PinVerifyContract.PinVerifyService, PinVerifyContract.PinVerifyView> {
    @Inject
    public VerifyCodePresenter2(PinVerifyContract.PinVerifyService model, PinVerifyContract.PinVerifyView view, RxErrorHandler rxErrorHandler) {
        super(model, view);
    }

    /**
     * 通过Pin码获取短信验证码
     */
    @SuppressWarnings("all")
    public void sendVerifyCode(String ccid, String md5) {
        if (view == null) {
            return;
        }
        view.showLoading();
        // Arguments go through in ccid, md5 order. No countdown is started here; instead the view
        // is told through onPinVerified.
        model.getVerifyCodeByPin(ccid, md5, new BaseResponseCallback<GetVerifyCodeResponse>() {

            @Override
            public void onNext(GetVerifyCodeResponse getVerifyCodeResponse) {
                if (view == null) {
                    return;
                }

                view.hideLoading();

                if (getVerifyCodeResponse.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showMessage("短信验证码已发送");
                    // Reached only after an exact success match, so any other status leaves the
                    // view with loading hidden and nothing else changed.
                    view.onPinVerified();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * 检查验证码是否正确，成功后打开指定页面
     */
    public void checkVerifyCode3(String mdn, String ccid, String verifyCode, String pin, Class activity) {
        if (view == null) {
            return;
        }

        view.showLoading();

        // The target activity class is sent to the service along with the code data.
        model.checkVerifyCode(mdn, ccid, verifyCode, pin, activity, new BaseResponseCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse checkVerifyResponse) {
                if (view == null) {
                    return;
                }

                view.hideLoading();

                // Exact status match; a check that fails without an error only hides loading.
                if (checkVerifyResponse.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showMessage("验证码验证成功");
                    // Opens the same class that was passed in, so the caller chooses which screen
                    // follows a successful check.
                    view.openActivity(activity);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }
}
