/*
 * Drives the login screen's account flow through a model (Api) and a view (View2). A successful
 * login fills the static UserContext fields and the saved preferences, then loads the account's
 * vehicles. From there it opens the main screen, a vehicle chooser, or a trial-login prompt.
 * Binding a device ends by running the same login, and a successful verification-code request
 * starts a 60-second countdown on the view. Every callback checks the view for null before
 * touching it, because a response can arrive after the view has gone.
 */
package com.quarero.jmc.core.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quarero.jmc.core.app.ActivityStack;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.AccountContract2.Api;
import com.quarero.jmc.core.contract.AccountContract2.View2;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.jmc.core.model.entity.response.LoginResponse;
import com.quarero.jmc.core.model.entity.response.VehicleInfo;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.util.AesCipher;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.VehiclesSelectActivity;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginPresenter2 extends BaseMvpPresenter<Api, View2> {

    public LoginPresenter2(Api model, View2 view, RxErrorHandler rxErrorHandler) {
        super(model, view);
    }

    /**
     * 发送验证码倒计时。
     */
    private void startCountdown() {
        // Forwards each tick, from 60 down to 0, to the view. Both completion and an error end
        // with showCountdown(0), so the view always ends at 0.
        countdown(60)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer second) {
                        if (null == view) {
                            return;
                        }
                        view.showCountdown(second);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (null == view) {
                            return;
                        }
                        view.showCountdown(0);
                    }

                    @Override
                    public void onCompleted() {
                        if (null == view) {
                            return;
                        }
                        view.showCountdown(0);
                    }
                });
    }

    /**
     * Builds the countdown stream. interval emits 0, 1, 2, … with the first value at once, and
     * each tick is mapped to total minus the tick. take(total + 1) stops after the value 0 is
     * emitted. For seconds = 60 that gives 61 values, 60 down to 0, over 60 seconds. A negative
     * input is clamped to 0 and yields only the single value 0.
     */
    private Observable<Integer> countdown(int seconds) {
        // total is assigned exactly once in each branch, so it stays effectively final and the
        // anonymous Func1 below may capture it.
        int total;
        if (seconds < 0) {
            total = 0;
        } else {
            total = seconds;
        }

        return Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increment) {
                        return total - increment.intValue();
                    }
                }).take(total + 1);
    }

    /**
     * Sends the credentials through the model. If the status matches success, ignoring case, it
     * copies the account's id, type, head picture path and token into UserContext. It then saves
     * the username, the password as returned by AesCipher.encrypt, and the token in preferences,
     * and calls loadVehicles. loadVehicles hides the loading indicator and navigates. On a
     * non-success status nothing is called on the view.
     */
    public void login2(final Context context, final String username, final String password) {
        model.login(username, password, new BaseResponseCallback<LoginResponse>() {
            @Override
            public void onNext(LoginResponse data) {
                if (data.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    LoginResponse.AccountVo account = data.getAccountVo();

                    // UserContext fields are static, so these values are in place before
                    // loadVehicles runs and stay visible to later code in the process.
                    UserContext.aid = account.getAid();
                    UserContext.accType = account.getAccType();
                    UserContext.headPicPath = account.getHeadPicPath();
                    UserContext.token = account.getToken();

                    PreferenceHelper.getInstance(WEApplication.getContext()).put("username", username);
                    String ciphertext = AesCipher.getInstance().encrypt(password);
                    PreferenceHelper.getInstance(WEApplication.getContext()).put("password", ciphertext);
                    PreferenceHelper.getInstance(WEApplication.getContext()).put("token", account.getToken());
                    // The plain password is passed on, not the ciphertext. loadVehicles only
                    // forwards it when it calls itself again from the trial-login dialog.
                    loadVehicles(context, username, password);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * Shows loading, then asks the model to bind with username, vin, bindCode and verifyCode; the
     * password is not sent in this call. On success, login2 runs with the same credentials, so the
     * indicator stays up until loadVehicles or an error callback hides it. With no view, nothing
     * is sent at all.
     */
    public void bindDevice2(final Context context, final String username, final String password, String vin, String bindCode, String verifyCode) {
        if (null == view) {
            return;
        }
        view.showLoading();
        model.bindDevice(username, vin, bindCode, verifyCode, new BaseResponseCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {
                // Compared ignoring case, as in login2. On success the same credentials are used
                // to log in.
                if (data.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    login2(context, username, password);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * The single navigation point for this presenter. With no view, the intent is dropped.
     */
    public void openScreen(Intent intent) {
        if (null == view) {
            return;
        }
        view.startActivity2(intent);
    }

    /*
     * 获取短信验证码
     */
    public void requestVerifyCode(String accountId, String purpose, String phoneNumber) {
        if (null == view) {
            return;
        }

        view.showLoading();
        // Requests an SMS code for the given account, purpose and phone number. On success the
        // view shows "SMS verification code sent" and startCountdown begins.
        model.getVerifyCode(accountId, purpose, phoneNumber, new BaseResponseCallback<GetVerifyCodeResponse>() {

            @Override
            public void onNext(GetVerifyCodeResponse data) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                // Unlike the other status checks in this class, this match is case-sensitive.
                if (data.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showMessage("短信验证码已发送");
                    startCountdown();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * Fetches the vehicles for the current session. With a non-empty list, it either opens the
     * chooser (no default vehicle) or the main screen (default found). An empty or null list shows
     * a message and offers trial login. A non-success status shows "failed to get vehicle info".
     * username and password are only passed along to the repeat call from the dialog.
     */
    public void loadVehicles(final Context context, String username, String password) {
        model.getVehiclesByToken(new BaseResponseCallback<VehicleListResponse>() {
            @Override
            public void onNext(VehicleListResponse result) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                if (result.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    // This empty VehicleInfo is only read after hasSelect becomes true, and by
                    // then it has been replaced by an entry from the list.
                    VehicleInfo defaultVehicleInfo = new VehicleInfo();

                    List<VehicleInfo> vehicleInfos = result.getVehicleInfos();
                    if (null != vehicleInfos && vehicleInfos.size() > 0) {
                        boolean hasSelect = false;
                        // The loop never breaks. If several entries are flagged as default, the
                        // last one supplies defaultVehicleInfo, the nickname and the skin series
                        // code.
                        for (int i = 0; i < vehicleInfos.size(); i++) {
                            if (vehicleInfos.get(i).getDefaultVehicle()) {
                                defaultVehicleInfo = vehicleInfos.get(i);
                                UserContext.nickName = vehicleInfos.get(i).getVehAccRelVo().getNickName();
                                WEApplication.getInstance().switchSkin(vehicleInfos.get(i).getVehicleVo().getModelInfo().getSeriesCode());
                                hasSelect = true;
                            }
                        }
                        //如果未设置默认车辆，跳车辆选择页面
                        if(!hasSelect){
                            Intent intent=new Intent(context, VehiclesSelectActivity.class);
                            openScreen(intent);
                            return;
                        }
                        // Here defaultVehicleInfo is a list entry, so its vehicle and model info
                        // come from the response.
                        String seriesCode = defaultVehicleInfo.getVehicleVo().getModelInfo().getSeriesCode();

                        PreferenceHelper.getInstance(WEApplication.getContext()).put("vin", defaultVehicleInfo.getVehicleVo().getVin());
                        PreferenceHelper.getInstance(WEApplication.getContext()).put("vehicleEnergyType", defaultVehicleInfo.getVehicleVo().getVehicleEnergyType());
                        // 进入首页
                        Intent intent = new Intent(WEApplication.getContext(), JMHtabMainActivity.class);
                        intent.putExtra("VehicleInfo", defaultVehicleInfo);
                        openScreen(intent);
                        // The login view is finished only on this path. The chooser path returns
                        // without closing it.
                        view.finishView();
                    } else {
                        view.showMessage("当前账户没有车辆信息");
                        // Builds the dialog on the activity at the top of ActivityStack. It asks
                        // whether to enter trial login because the account has no vehicles.
                        // Confirm switches UserContext to MOCK login with the Default series code
                        // and calls loadVehicles again. Cancel only dismisses the dialog.
                        AlertDialog dialog=new AlertDialog.Builder(ActivityStack.getInstance().peek())
                                .setTitle("提示")
                                .setMessage("当前账号没有车辆信息，是否进入体验登录？")
                                .setPositiveButton("确定",new  DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserContext.loginType=UserContext.LoginType.MOCK;
                                        UserContext.seriesCode=UserContext.SeriesCode.Default;
                                        // The repeat call goes back to the model. If it returns an
                                        // empty list again, this same dialog is shown again.
                                        loadVehicles(context,username,password);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消",new  DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    }

                } else {
                    view.showMessage("获取车辆信息失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }
}
