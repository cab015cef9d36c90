/*
 * Drives the login screen: it sends the credentials, and on success stores the session in
 * preferences and in the static UserContext fields, then fetches the account's vehicles to pick
 * the next screen. requestLogin keeps the Context in a field and runs doLogin through
 * AsyncTaskRunner. A successful login chains into loadVehicles, which opens either the vehicle
 * picker or the main tab screen and then finishes the view. An account with no vehicles gets a
 * dialog that can switch UserContext.loginType to MOCK and repeat loadVehicles. The model
 * callbacks return early when view is null, so a response that arrives after the view is gone does
 * nothing.
 */
package com.quarero.jmc.core.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.app.ActivityStack;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.AppUpdateContract;
import com.quarero.jmc.core.exception.ApiException;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.LoginResponse;
import com.quarero.jmc.core.model.entity.response.UpdateResponse;
import com.quarero.jmc.core.model.entity.response.VehicleInfo;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.util.AesCipher;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.activity.BindDeviceActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.view.activity.VehiclesSelectActivity;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.quarero.util.AsyncTaskRunner;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;

import java.util.Calendar;
import java.util.List;

public class LoginPresenter extends BaseMvpPresenter<AppUpdateContract.Api, AppUpdateContract.View2> {

    /**
     * Passed to AsyncTaskRunner.execute together with permissionHelper when requestLogin runs
     * doLogin.
     */
    private RxErrorHandler errorHandler;

    private RxPermissions permissionHelper;

    /**
     * Set by requestLogin and read later by loadVehicles, both for the vehicle-picker Intent and
     * for clearing the stored login-error keys.
     */
    private Context context;

    /**
     * Only api and view go to the base presenter; the error handler and the permission helper are
     * kept in fields for requestLogin.
     */
    public LoginPresenter(AppUpdateContract.Api api, AppUpdateContract.View2 view, RxErrorHandler loadingBehavior, RxPermissions permissionHelper) {

        super(api, view);

        this.errorHandler = loadingBehavior;

        this.permissionHelper = permissionHelper;
    }

    /**
     * Blanks both login-error config entries. It is called only after a default vehicle is found,
     * so the counters are reset only by a login that reaches the main screen.
     */
    private void clearLoginErrors(Context context) {

        StorageHelper.putConfigString(context, "ErrorLoginTime", "");

        StorageHelper.putConfigString(context, "ErrorLoginTimeCount", "");
    }


    /**
     * The success callback persists the session and hands off to loadVehicles. A response whose
     * status is not SUCCESS only hides the loading indicator.
     */
    private void doLogin(final Context context, final String username, final String password) {

        view.showLoading();

        final String lastErrorLoginTime = StorageHelper.getConfigString(context, "ErrorLoginTime");

        model.login(username, password, new BaseResponseCallback<LoginResponse>() {

            public void onResponse(LoginResponse response) {

                if (view == null) return;

                view.hideLoading();

                // The status is matched against SUCCESS case-insensitively. Any other status
                // leaves the stored preferences and UserContext unchanged.
                if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())){

                    LoginResponse.AccountVo accountVo = response.getAccountVo();

                    // A COMMON login stores the username and the AesCipher-encrypted password. Any
                    // other login type, such as MOCK, stores only the name, under "mockusername".
                    if (UserContext.loginType.equals(UserContext.LoginType.COMMON)) {
                        PreferenceHelper.getInstance(context).putString("username", username);
                        PreferenceHelper.getInstance(context).putString("password", AesCipher.getInstance().encrypt(password));

                    } else {
                        PreferenceHelper.getInstance(context).putString("mockusername", username);
                    }
                    PreferenceHelper.getInstance(context).putString("token", accountVo.getToken());
                    // The time is stored as epoch milliseconds from Calendar.
                    PreferenceHelper.getInstance(context).putLong("last_login_time", Calendar.getInstance().getTimeInMillis());

                    // These static UserContext fields hold the logged-in account for the rest of
                    // the app. They are overwritten on every successful login.
                    UserContext.aid = accountVo.getAid();
                    UserContext.accType = accountVo.getAccType();
                    UserContext.headPicPath = accountVo.getHeadPicPath();
                    UserContext.token = accountVo.getToken();
                    UserContext.phoneNumber = accountVo.getMobile();

                    // An empty or null mobile number only raises a toast; the login continues into
                    // vehicle loading.
                    if (TextUtils.isEmpty(UserContext.phoneNumber)) {
                        UiUtil.showToast("没有得到车主手机号，建议尝试重新登录");
                    }


                    // The same username and password are passed on so that the empty-vehicle
                    // dialog can call loadVehicles again with them.
                    loadVehicles(username, password);

                    UserContext.userName = accountVo.getName();
                    UserContext.sex = accountVo.getSex();

                    // All four request collections on WEApplication are emptied after a successful
                    // login.
                    WEApplication.pendingRequests.clear();
                    WEApplication.failedRequests.clear();
                    WEApplication.cachedRequests.clear();
                    WEApplication.retryRequests.clear();

                }
            }

            @Override
            public void onError(Throwable e) {

                if (view == null) return;

                view.hideLoading();

                // Error code "user.0010" opens BindDeviceActivity, with the username sent as the
                // "mobile" extra and the password as the "password" extra. Any other error,
                // including an exception that is not an ApiException, goes to ErrorHandler.
                if (e instanceof ApiException && ((ApiException)e).getCode().equals("user.0010")) {
                    Intent intent = new Intent(context, BindDeviceActivity.class);
                    intent.putExtra("mobile", username);
                    intent.putExtra("password", password);
                    view.startActivity2(intent);
                }  else {

                    ErrorHandler.handle(e);
                }
            }

            @Override
            public void onNext(LoginResponse o) {
                // Each onNext result is routed through onResponse, so both paths share the same
                // view checks.
                onResponse((LoginResponse) o);
            }
        });
    }

    public void requestLogin(Context context, String username, String password) {

        // The context is stored before the view check, so later vehicle loading can use it even if
        // this call returns early.
        this.context = context;

        if (view == null) return;

        // The runner receives the permission helper and the error handler along with the task that
        // calls doLogin.
        AsyncTaskRunner.execute(new AsyncTaskRunner.Task() {

            @Override
            public void run() {

                doLogin(context, username, password);

            }
        }, permissionHelper, errorHandler);
    }

    /**
     * The Intent is launched through the view's startActivity2. Nothing is launched when the view
     * is null.
     */
    public void startIntent(Intent intent) {

        if (view == null) return;

        view.startActivity2(intent);
    }

    /**
     * 检查更新
     */
    public void checkAppVersion(String appVersion) {

        if (view == null) return;

        // onError only checks the view and does nothing else, so a failed version check shows
        // nothing. A response is always passed to showUpdateResult, whatever its status.
        model.checkVersion(appVersion, new BaseResponseCallback<UpdateResponse>() {

            @Override
            public void onError(Throwable e) {

                if (view == null) return;

            }

            public void onResponse(UpdateResponse response) {

                if (view == null) return;

                view.showUpdateResult(response);
            }

            @Override
            public void onNext(UpdateResponse o) {
                onResponse((UpdateResponse) o);
            }

        });
    }

    /**
     * It scans the vehicle list for the default vehicle, records it, and opens the next screen.
     * This method is also called again from the no-vehicle dialog after the login type is switched
     * to MOCK.
     */
    public void loadVehicles(final String username, final String password) {

        model.getVehiclesByToken(new BaseResponseCallback<VehicleListResponse>() {

            public void onResponse(VehicleListResponse response) {

                if (view == null) return;

                view.hideLoading();

                if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {

                    // The empty VehicleInfo is a placeholder that is replaced when a default
                    // vehicle is found. It is only used in the branch where one was found.
                    VehicleInfo info = new VehicleInfo();

                    List<VehicleInfo> vehicleInfos = response.getVehicleInfos();

                    if (vehicleInfos != null && vehicleInfos.size() > 0) {

                        Intent intent = null;

                        boolean defaultVehicleExists = false;

                        // The loop does not stop at the first match, so if several vehicles are
                        // flagged as default, the last one wins. For example, with flags [false,
                        // true, true], info, nickName and vehicleNumber all come from index 2.
                        for (int i = 0; i < vehicleInfos.size(); i++) {
                            if (vehicleInfos.get(i).getDefaultVehicle()) {

                                info = vehicleInfos.get(i);

                                //成功得到用户昵称
                                UserContext.nickName = vehicleInfos.get(i).getVehAccRelVo().getNickName();

                                UserContext.vehicleNumber = vehicleInfos.get(i).getVehicleVo().getVehicleNumber();

                                // The skin is switched only for a non-MOCK login, and it uses the
                                // default vehicle's series code.
                                if (!UserContext.loginType.equals(UserContext.LoginType.MOCK)) {

                                    //记录当前登陆的车型
                                    WEApplication.getInstance().switchSkin(vehicleInfos.get(i).getVehicleVo().getModelInfo().getSeriesCode());
                                }

                                defaultVehicleExists = true;
                            }
                        }

                        //没有默认车辆
                        if (!defaultVehicleExists) {
                            // With no default vehicle, the user is sent to pick one, and the
                            // login-error counters are left unchanged.
                            intent = new Intent(context, VehiclesSelectActivity.class);
                        } else {

                            // aid, vin and energy type go into preferences through the application
                            // context. The aid is turned into a string by concatenating it with
                            // "".
                            PreferenceHelper.getInstance(WEApplication.getContext()).putString("aid", "" + info.getVehAccRelVo().getAid());

                            PreferenceHelper.getInstance(WEApplication.getContext()).putString("vin", info.getVehicleVo().getVin());

                            PreferenceHelper.getInstance(WEApplication.getContext()).putString("vehicleEnergyType", info.getVehicleVo().getVehicleEnergyType());

                            intent = new Intent(WEApplication.getContext(), JMHtabMainActivity.class);

                            clearLoginErrors(context);

                            intent.putExtra("VehicleInfo", info);
                        }

                        // Whichever Intent was chosen, the login view is finished right after it
                        // starts.
                        startIntent(intent);

                        view.finishView();

                    } else {
                        view.showMessage("当前账户没有车辆信息");
                        // The dialog is attached to the top activity on ActivityStack rather than
                        // to the stored context.
                        new AlertDialog.Builder(ActivityStack.getInstance().peek()).setTitle("提示").setMessage("当前账号没有车辆信息，是否进入体验登录？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Confirming switches to MOCK mode with the default series code
                                // and reloads vehicles. On that second pass, the skin switch and
                                // the COMMON-only branches are skipped.
                                UserContext.loginType = UserContext.LoginType.MOCK;
                                UserContext.seriesCode = UserContext.SeriesCode.Default;
                                loadVehicles(username, password);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                } else {
                    // A vehicle response whose status is not SUCCESS only shows this message; the
                    // login view stays open.
                    view.showMessage("获取车辆信息失败");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (view == null) return;

                view.hideLoading();

                ErrorHandler.handle(e);
            }

            @Override
            public void onNext(VehicleListResponse o) {
                onResponse((VehicleListResponse) o);
            }
        });
    }

    public void reportUpdateResult2(String version, String updateId, String updateCode, String memo) {
        if (view == null) return;

        // The response is ignored. Only errors are surfaced, through ErrorHandler.
        model.reportUpdateResult(version, updateId, updateCode, memo, new BaseResponseCallback<BaseResponse>() {

            public void onResponse(BaseResponse response) {

                if (view == null) return;
            }

            @Override
            public void onError(Throwable e) {

                if (view == null) return;

                ErrorHandler.handle(e);
            }

            @Override
            public void onNext(BaseResponse o) {
                onResponse((BaseResponse) o);
            }
        });
    }
}
