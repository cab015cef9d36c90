/*
 * Drives the password screens. Each public method shows loading, forwards its arguments to the
 * password service with a callback, and on reply hides loading before either reporting success to
 * the view or passing the error to ErrorHandler. After a successful send, the two verify-code
 * requests share a private countdown that pushes the remaining seconds to the view once a second,
 * from 60 down to 0. Every method first checks that a view is attached, and the callbacks check
 * again because they run after the request returns.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.PasswordContract.PasswordService;
import com.quarero.jmc.core.contract.PasswordContract.PasswordView;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PasswordPresenter extends BaseMvpPresenter<PasswordService, PasswordView> {

    @Inject
    public PasswordPresenter(PasswordService model, PasswordView view, RxErrorHandler rxErrorHandler) {
        super(model, view);
    }

    /**
     * 通过Pin码获取短信验证码，发送成功后开始倒计时
     */
    @SuppressWarnings("all")
    public void sendVerifyCodeByPin(String md5, String ccid) {
        // Returns before any request when no view is attached, so the service is never called
        // without a view to show the result.
        if (view == null) {
            return;
        }

        view.showLoading();

        // Arguments go to the service in md5, ccid order, the same order this method receives
        // them.
        model.getVerifyCodeByPin(md5, ccid, new BaseResponseCallback<GetVerifyCodeResponse>() {

            @Override
            public void onNext(GetVerifyCodeResponse getVerifyCodeResponse) {
                // Re-checked because this callback runs after the request completes, when the
                // presenter may no longer have a view.
                if (view == null) {
                    return;
                }

                view.hideLoading();

                // Exact, case-sensitive match against the success status, which is assumed
                // non-null; any other status only hides loading, with no message and no countdown.
                if (getVerifyCodeResponse.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showMessage("短信验证码已发送");
                    // Each successful send starts its own countdown subscription, which is neither
                    // kept nor cancelled here, so a second success while one is running starts
                    // another alongside it.
                    startCountdown();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                // Errors are reported through ErrorHandler only; this presenter sends the view no
                // message for them.
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * Same flow as sendVerifyCodeByPin, but requests the code for a mobile number, passing ccid
     * first and md5 second, and starts the same 60-second countdown on success.
     */
    @SuppressWarnings("all")
    public void sendVerifyCode(String ccid, String md5, String mobile) {
        if (view == null) {
            return;
        }

        view.showLoading();

        model.getVerifyCode(ccid, md5, mobile, new BaseResponseCallback<GetVerifyCodeResponse>() {

            @Override
            public void onNext(GetVerifyCodeResponse getVerifyCodeResponse) {
                if (view == null) {
                    return;
                }

                view.hideLoading();

                if (getVerifyCodeResponse.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showMessage("短信验证码已发送");
                    startCountdown();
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

    // 每秒发射一次剩余秒数，从 time 递减到 0
    private Observable<Integer> countdown(int time) {
        // Negative times are clamped to 0, so the sequence then emits a single 0 and completes.
        final int start;
        if (time < 0) {
            start = 0;
        } else {
            start = time;
        }
        // interval(0, 1, SECONDS) emits 0 immediately, then 1, 2 and so on each second;
        // subscribing and observing are both set to the Android main thread.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {

                    @Override
                    public Integer call(Long aLong) {
                        // Converts elapsed ticks to remaining seconds: with start 60, tick 0 gives
                        // 60, tick 1 gives 59, and tick 60 gives 0.
                        return start - aLong.intValue();
                    }
                })
                .take(start + 1);
    }

    private void startCountdown() {
        // Values are observed on the main thread, where the view methods below are called.
        countdown(60)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {
                        if (view == null) {
                            return;
                        }

                        view.showPasswordCountdown(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.showPasswordCountdown(0);
                    }

                    @Override
                    public void onNext(Integer progress) {
                        if (view == null) {
                            return;
                        }

                        view.showPasswordCountdown(progress);
                    }
                });
    }

    /**
     * Resets a password using the SMS verify code. On success the view shows a message and closes
     * itself; on other statuses the view only has its loading hidden.
     */
    public void submitPasswordReset(String password, String verifyCode, String mdn, String confirmPassword, String ccid) {
        if (view == null) {
            return;
        }

        view.showLoading();

        model.resetPassword(password, verifyCode, mdn, confirmPassword, ccid, new BaseResponseCallback<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                if (view == null) {
                    return;
                }

                view.hideLoading();

                // Unlike the verify-code requests, the status here is matched ignoring case.
                if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showMessage("重置密码成功，请重新登录");
                    // finishView comes after the message, so the view closes only once it has told
                    // the user to log in again.
                    view.finishView();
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
     * Changes the password using the old one, with the same callback handling as
     * submitPasswordReset; only the success message differs.
     */
    public void submitPasswordUpdate(String oldPassword, String newPassword, String confirmPassword, String ccid, String mdn) {
        if (view == null) {
            return;
        }

        view.showLoading();

        model.updatePassword(oldPassword, newPassword, confirmPassword, ccid, mdn, new BaseResponseCallback<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                if (view == null) {
                    return;
                }

                view.hideLoading();

                if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showMessage("修改密码成功，请重新登录");
                    view.finishView();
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
     * Changes the PIN, also sending the old password; success shows a short message and closes the
     * view, like the password methods.
     */
    public void submitPinReset(String oldPin, String newPin, String confirmPin, String mdn, String ccid, String oldPassword) {
        if (view == null) {
            return;
        }

        view.showLoading();

        model.resetPIN(oldPin, newPin, confirmPin, mdn, ccid, oldPassword, new BaseResponseCallback<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                if (view == null) {
                    return;
                }

                view.hideLoading();

                if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showMessage("修改成功");
                    view.finishView();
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
