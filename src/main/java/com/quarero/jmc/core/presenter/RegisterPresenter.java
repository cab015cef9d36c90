/*
 * Drives a registration screen. requestVerifyCode asks the service for an SMS code and, on a
 * success status, starts a 60-second countdown that the view displays. register2 submits six
 * registration fields and, on success, shows a message and closes the view. Both requests show a
 * loading indicator before calling the service and hide it in either callback, passing failures to
 * ErrorHandler. Every view access is guarded by a null check, because view may be null by the time
 * a callback runs.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.RegisterContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends BaseMvpPresenter<RegisterContract.RegisterService, RegisterContract.RegisterView> {
    /**
     * The callbacks below reach the service through the inherited model field and the view through
     * view, cast back to their contract types.
     */
    public RegisterPresenter(RegisterContract.RegisterService paramRegisterService, RegisterContract.RegisterView paramRegisterView, RxErrorHandler paramRxErrorHandler) {
        super(paramRegisterService, paramRegisterView);
    }

    // Emits the remaining seconds from the start value down to 0, once per second.
    private Observable<Integer> countdown(int paramInt) {
        // Negative starts are clamped to 0, which keeps the take count at least 1. For example,
        // countdown(-5) emits a single 0 and then completes.
        int i = paramInt;
        if (paramInt < 0)
            i = 0;
        final int start = i;
        // interval's first tick has zero delay, so the start value appears at once, and tick n
        // maps to start - n. take(i + 1) keeps ticks 0 through i, so start 60 gives 60, 59, …, 1,
        // 0 (61 values) and then completes.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Long, Integer>() {
            public Integer call(Long param1Long) {
                return start - param1Long.intValue();
            }
        }).take(i + 1);
    }

    /**
     * Pushes each countdown value to showRegisterCountdown. Completion and error both push 0, so
     * the display ends on 0 however the stream stops. If view becomes null mid-countdown, the
     * remaining ticks still arrive but their updates are skipped.
     */
    private void startCountdown() {
        // observeOn(mainThread) makes every Subscriber callback run on the Android main thread,
        // where the view is updated.
        countdown(60).subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                if(RegisterPresenter.this.view == null)return;
                ((RegisterContract.RegisterView) RegisterPresenter.this.view).showRegisterCountdown(0);
            }

            @Override
            public void onError(Throwable paramAnonymousThrowable) {
                if(RegisterPresenter.this.view == null)return;
                ((RegisterContract.RegisterView) RegisterPresenter.this.view).showRegisterCountdown(0);
            }

            @Override
            public void onNext(Integer paramAnonymousInteger) {
                if(RegisterPresenter.this.view == null)return;
                ((RegisterContract.RegisterView) RegisterPresenter.this.view).showRegisterCountdown(paramAnonymousInteger.intValue());
            }
        });
    }

    /**
     * Passes the six strings to the service's register call in the order received. The parameters
     * carry no meaningful names, so callers must keep the order the service expects.
     */
    public void register2(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6) {
        if(this.view == null)return;
        ((RegisterContract.RegisterView)this.view).showLoading();
        ((RegisterContract.RegisterService) this.model).register(paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, new BaseResponseCallback<BaseResponse>() {
            public void handleResponse(BaseResponse baseResponse) {
                if(RegisterPresenter.this.view == null)return;
                ((RegisterContract.RegisterView)RegisterPresenter.this.view).hideLoading();
                // Only a status equal to the SUCCESS status, ignoring case, shows the message and
                // finishes the view. Any other status just hides the loading indicator with no
                // message.
                if (baseResponse.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    ((RegisterContract.RegisterView)RegisterPresenter.this.view).showMessage("注册成功，请登录");
                    ((RegisterContract.RegisterView)RegisterPresenter.this.view).finishView();
                }
            }

            @Override
            public void onError(Throwable param1Throwable) {
                if(RegisterPresenter.this.view == null)return;
                ((RegisterContract.RegisterView)RegisterPresenter.this.view).hideLoading();
                // The indicator is hidden before ErrorHandler.handle runs, so it does not stay up
                // on a failed request.
                ErrorHandler.handle(param1Throwable);
            }

            @Override
            public void onNext(BaseResponse param1Object) {
                // onNext forwards each emitted response to handleResponse, which holds all of the
                // success logic.
                handleResponse((BaseResponse) param1Object);
            }
        });
    }

    /**
     * Requests an SMS code through getVerifyCodeIgnoreMobile, passing the three strings in order.
     * The countdown starts only after a success reply, so a failed request leaves the view's
     * countdown untouched.
     */
    public void requestVerifyCode(String paramString1, String paramString2, String paramString3) {
        if(this.view == null)return;
        ((RegisterContract.RegisterView)this.view).showLoading();
        ((RegisterContract.RegisterService) this.model).getVerifyCodeIgnoreMobile(paramString1, paramString2, paramString3, new BaseResponseCallback<GetVerifyCodeResponse>() {
            public void handleResponse(GetVerifyCodeResponse getVerifyCodeResponse) {
                if(RegisterPresenter.this.view == null)return;
                ((RegisterContract.RegisterView)RegisterPresenter.this.view).hideLoading();
                // Unlike register2, this comparison uses equals, so the status must match the
                // SUCCESS status exactly, including case.
                if (getVerifyCodeResponse.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    ((RegisterContract.RegisterView)RegisterPresenter.this.view).showMessage("短信验证码已发送");
                    // Each success starts a new, independent countdown subscription. A second
                    // success while one is still running makes both feed showRegisterCountdown.
                    RegisterPresenter.this.startCountdown();
                }
            }

            @Override
            public void onError(Throwable param1Throwable) {
                if(RegisterPresenter.this.view == null)return;
                ((RegisterContract.RegisterView)RegisterPresenter.this.view).hideLoading();
                ErrorHandler.handle(param1Throwable);
            }

            @Override
            public void onNext(GetVerifyCodeResponse param1Object) {
                handleResponse((GetVerifyCodeResponse) param1Object);
            }
        });
    }
}
