/*
 * Presents vehicle data and remote control. It fetches the account's vehicles and records the
 * default one in preferences, AppConstants.cache and the static UserContext, and it loads
 * snapshots, model services, unread counts and accounting checks. It also binds the app to the
 * push server. A remote command runs in two stages: requestControl sends it and gets an operation
 * id, then a Timer runs ControlPollTask every 500 ms, which calls pollingControlResult. Final
 * results and timeouts reach controlResultHandler as messages, and the timer field is shared by
 * all of these steps.
 */
package com.quarero.jmc.core.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.contract.VehicleDataContract;
import com.quarero.jmc.core.exception.ApiException;
import com.quarero.jmc.core.exception.ErrorCatalog;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.BindMqttServerResponse;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.MessageUnReadCountResponse;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.model.entity.response.VehicleInfo;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.model.entity.response.VehicleStatusResponse;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.SignatureBuilder;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.elranex.android.push.mqtt.sdk.core.MqttHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VehiclePresenter extends BaseMvpPresenter<VehicleDataContract.Api, VehicleDataContract.View2> {

    /**
     * Drives ControlPollTask. requestControl creates it; the first final result,
     * controlResultHandler or onDestroy cancels and clears it. A cancelled Timer cannot schedule
     * again, so the next request must get a new one.
     */
    public Timer timer;

    /**
     * Turns a final control result (what 16, with the Result in obj) or a poll timeout (what 32)
     * into a message for the view. It then hides loading and stops the poll timer. Because it is
     * built with the no-argument Handler constructor, it runs on the looper of the thread that
     * created the presenter, not on the Timer thread that sends to it.
     */
    private Handler controlResultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (view == null) {
                return;
            }

            String message = null;
            switch (msg.what) {
                case 16: {
                    VehicleControlResultResponse.Result result =
                            (VehicleControlResultResponse.Result) msg.obj;
                    String status = result.getStatus();
                    // A null status leaves message null, and that null is still passed to
                    // showMessage below. Any status other than SUCCEED (compared without case)
                    // counts as failure: the error code is looked up in ErrorCatalog, and an empty
                    // or missing entry falls back to the fixed failure text.
                    if (status != null) {
                        if (status.equalsIgnoreCase("SUCCEED")) {
                            message = "远程指令执行成功";
                        } else {
                            message = ErrorCatalog.findMessage(result.getErrCode());
                            if (TextUtils.isEmpty(message)) {
                                message = "远程指令执行失败";
                            }
                        }
                    }
                    break;
                }
                case 32: {
                    message = "远程指令下发超时";
                    break;
                }
            }

            view.hideLoading();
            view.showMessage(message);
            // On the timeout path this is what stops the timer, because ControlPollTask keeps
            // firing after it sends what 32. On a final result pollingControlResult has already
            // cleared the field, so it is null here.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    };

    private Handler statusHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case 48: {
                    VehicleStatusResponse resp = (VehicleStatusResponse) msg.obj;
                    view.showVehicleStatus(resp);
                    break;
                }
                case 64: {
                    view.showVehicleStatus(null);
                    break;
                }
            }
        }
    };

    /**
     * The error handler and permissions arguments are accepted but not kept; only the model and
     * the view go to the base class.
     */
    public VehiclePresenter(VehicleDataContract.Api model, VehicleDataContract.View2 rootView,
                            RxErrorHandler handler, com.tbruyelle.rxpermissions.RxPermissions permissions) {
        super(model, rootView);

    }

    @Override
    public void onDestroy() {
        // Cancelling first stops further ControlPollTask runs, so no new polls start once the
        // presenter is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Sends a remote command and, if the status is SUCCESS, tracks its outcome. The loading
     * indicator stays up until controlResultHandler, the mock delay or an error hides it.
     */
    public void requestControl(String vin, String controlType, String controlParam, String token) {
        if (timer == null) {
            timer = new Timer();
        }
        if (view == null) {
            return;
        }
        view.showLoading();

        model.requestControl(vin, controlType, controlParam, token, new BaseResponseCallback<VehicleControlResponse>() {

            @Override
            public void onNext(VehicleControlResponse resp) {
                if (view == null) {
                    return;
                }
                String respStatus = resp.getStatus();
                // Only a SUCCESS status starts tracking. This call only dispatches the command;
                // its outcome comes later from polling with the returned operation id.
                if (respStatus.equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    // In mock login no polling happens. A success message is shown after a fixed
                    // 2000 ms delay, posted on a Handler bound to the current thread, and the
                    // timer is never scheduled.
                    if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (view == null) {
                                    return;
                                }
                                view.hideLoading();
                                view.showMessage("远程指令执行成功");
                            }
                        }, 2000);
                        return;
                    }
                    String operationId = resp.getOperationId();
                    // The first run comes after 500 ms and then every 500 ms at a fixed rate. Each
                    // run polls once with the same operation id.
                    timer.scheduleAtFixedRate(new ControlPollTask(operationId, controlResultHandler), 500, 500);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(t);
            }

        });
    }

    /**
     * Scheduled once per 500 ms period. Each run counts itself and either starts a poll for
     * operationId or, once the limit is reached, posts a timeout message to the given handler.
     */
    class ControlPollTask extends TimerTask {

        private String operationId;
        private Handler handler;
        private int elapsedCount;//执行次数

        public ControlPollTask(String operationId, Handler handler) {
            this.handler = handler;
            this.operationId = operationId;
            this.elapsedCount = 0;//执行次数初始化
        }

        @Override
        public void run() {
            // The count rises before the check, so runs 1 to 243 poll. Run 244, at 244 × 500 ms =
            // 122 s after scheduling, sends what 32 instead, and later runs send it again until
            // the handler cancels the timer.
            elapsedCount++;

            // after the maximum number of polls, report a timeout
            if (elapsedCount >= 244) {
                Message message = handler.obtainMessage();
                message.what = 32;
                handler.sendMessage(message);
                return;
            }

            // operationId is passed as the token parameter of pollingControlResult.
            pollingControlResult(operationId);
        }

    }

    /**
     * Asks the model for the state of one operation. SUCCEED or FAILED, in any case, is final. A
     * missing result, a null status, IN_PROGRESS, NOT_STARTED or any other status does nothing, so
     * the timer simply polls again on its next run.
     */
    public void pollingControlResult(String token) {
        model.pollingControlResult(token, new BaseResponseCallback<VehicleControlResultResponse>() {

            @Override
            public void onNext(VehicleControlResultResponse resp) {
                VehicleControlResultResponse.Result result = resp.getResult();
                if (result != null) {
                    String status = result.getStatus();

                    if (status == null) {
                    } else if (status.equalsIgnoreCase("SUCCEED") || status.equalsIgnoreCase("FAILED")) {
                        // This check lets only the first final result report. Once the timer is
                        // cleared, whether by an earlier final response, an error or onDestroy, a
                        // later final response returns here without a second message or snapshot
                        // refresh.
                        if (timer == null) {
                            return;
                        }
                        timer.cancel();
                        timer = null;

                        // The result goes through controlResultHandler instead of touching the
                        // view here, so the view update runs on that handler's thread.
                        Message message = controlResultHandler.obtainMessage();
                        message.what = 16;
                        message.obj = result;
                        controlResultHandler.sendMessage(message);

                        // After a final status, the snapshot is reloaded for the VIN that
                        // getVehiclesByToken saved in preferences, with an empty token and
                        // endpoint.
                        getVehicleSnapshotData(PreferenceHelper.getInstance(WEApplication.getContext()).getString("vin"), "", "");
                    } else if (status.equalsIgnoreCase("IN_PROGRESS")) {

                    } else if (status.equalsIgnoreCase("NOT_STARTED")) {

                    }
                }
            }

            // The first error ends the polling, as a final status does.
            @Override
            public void onError(Throwable t) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (view == null) {
                    return;
                }

                view.hideLoading();
                // An ApiException whose code equals FAILED.001, ignoring case, shows a long toast
                // on the application context. Every other error goes to ErrorHandler.
                if (t instanceof ApiException
                        && "FAILED.001".equalsIgnoreCase(((ApiException) t).getCode())) {//判断是否是流量超出错误码
                    Toast.makeText(WEApplication.getContext(), "你本月流量已超出套餐值，请购买流量", Toast.LENGTH_LONG).show();
                } else {
                    ErrorHandler.handle(t);
                }
            }
        });
    }

    /**
     * Loads the account's vehicles and records the one flagged as default. Nicknames go into
     * AppConstants.cache by VIN; aid, VIN and energy type go into preferences; nickname, series
     * code and model short code go into UserContext. The chosen vehicle is then shown.
     */
    public void getVehiclesByToken() {
        if (view == null) return;
        view.showLoading();
        model.getVehiclesByToken(new BaseResponseCallback<VehicleListResponse>() {

            @Override
            public void onNext(VehicleListResponse resp) {

                if (view == null) {
                    return;
                }
                view.hideLoading();

                // The cache is cleared before the status check, so a non-success response still
                // leaves it empty.
                AppConstants.cache.clear();

                if (resp.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    VehicleInfo vehicleInfo = new VehicleInfo();
                    List<VehicleInfo> vehicleInfos = resp.getVehicleInfos();
                    // An empty or missing list shows a message and stops before anything is
                    // stored.
                    if (vehicleInfos == null || vehicleInfos.size() <= 0) {
                        view.showMessage("当前账号没有车辆信息");
                        return;
                    }
                    boolean hasDefault = false;
                    // If several vehicles are flagged default, the last one in list order wins,
                    // because each match overwrites vehicleInfo.
                    for (int i = 0; i < vehicleInfos.size(); i++) {
                        // Mock login only selects the default vehicle. It skips the skin switch
                        // and the nickname cache.
                        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                            if (vehicleInfos.get(i).getDefaultVehicle()) {
                                vehicleInfo = vehicleInfos.get(i);
                                hasDefault = true;
                            }
                            continue;
                        }
                        if (vehicleInfos.get(i).getDefaultVehicle()) {
                            vehicleInfo = vehicleInfos.get(i);
                            WEApplication.getInstance().switchSkin(vehicleInfos.get(i).getVehicleVo().getModelInfo().getSeriesCode());
                            hasDefault = true;
                        }
                        // A failure while reading one vehicle's VIN or nickname is printed and
                        // skipped, so the rest of the list is still cached.
                        try {
                            AppConstants.cache.put(vehicleInfos.get(i).getVehicleVo().getVin(), vehicleInfos.get(i).getVehAccRelVo().getNickName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Preferences are written only when a default was found. The vin stored here
                    // is the one the snapshot refresh in pollingControlResult reads.
                    if (hasDefault) {
                        PreferenceHelper.getInstance(WEApplication.getContext()).put("aid", vehicleInfo.getVehAccRelVo().getAid() + "");
                        PreferenceHelper.getInstance(WEApplication.getContext()).put("vin", vehicleInfo.getVehicleVo().getVin());
                        PreferenceHelper.getInstance(WEApplication.getContext()).put("vehicleEnergyType", vehicleInfo.getVehicleVo().getVehicleEnergyType());
                    }
                    UserContext.nickName = vehicleInfo.getVehAccRelVo().getNickName();

                    String seriesCode = vehicleInfo.getVehicleVo().getModelInfo().getSeriesCode();
                    // Series codes must match exactly, and anything else maps to Default. Only
                    // JH476 also sets modelShortCode, by substring in the order MT4X2, MT6X4,
                    // MT8X4, so a code such as XMT6X4 gives MT6X4. For any other series,
                    // UserContext.modelShortCode keeps its previous value.
                    if (seriesCode.equals("N520BEV")) {
                        UserContext.seriesCode = UserContext.SeriesCode.N520BEV;
                    } else if (seriesCode.equals("N352")) {
                        UserContext.seriesCode = UserContext.SeriesCode.N352;
                    } else if (seriesCode.equals("N600")) {
                        UserContext.seriesCode = UserContext.SeriesCode.N600;
                    } else if (seriesCode.equals("JH476")) {
                        UserContext.seriesCode = UserContext.SeriesCode.JH476;

                        String modelShortCode = vehicleInfo.getVehicleVo().getModelInfo().getModelShortCode();
                        if (modelShortCode.contains("MT4X2")) {
                            UserContext.modelShortCode = UserContext.ModelShortCode.MT4X2;
                        } else if (modelShortCode.contains("MT6X4")) {
                            UserContext.modelShortCode = UserContext.ModelShortCode.MT6X4;
                        } else if (modelShortCode.contains("MT8X4")) {
                            UserContext.modelShortCode = UserContext.ModelShortCode.MT8X4;
                        } else {
                            UserContext.modelShortCode = UserContext.ModelShortCode.Default;
                        }

                    } else {
                        UserContext.seriesCode = UserContext.SeriesCode.Default;
                    }
                    PreferenceHelper.getInstance(WEApplication.getContext()).put("vehicleEnergyType", vehicleInfo.getVehicleVo().getVehicleEnergyType());
                    view.showVehicleInfo(vehicleInfo);


                }
            }

            @Override
            public void onError(Throwable t) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(t);
            }

        });
    }

    /**
     * Checks service accounting for the command's code. A SUCCEED status with a non-empty sids
     * list opens the accounting dialog with the command and the returned pin. An empty or null
     * list, or any other status, shows the same over-quota message.
     */
    public void serviceAccounting(String vin, String aid, RemoteCommand type) {
        if (view == null) {
            return;
        }
        view.showLoading();
        model.serviceAccounting(vin, aid, type.getCode(), new BaseResponseCallback<ServiceAccountingResponse>() {
            @Override
            public void onNext(ServiceAccountingResponse resp) {
                if (view == null) {
                    return;
                }
                view.hideLoading();

                if (resp.getStatus().equalsIgnoreCase("SUCCEED")) {
                    List<ServiceAccountingResponse.ServiceAccounting> serviceAccountings = resp.getSids();
                    if (serviceAccountings == null || serviceAccountings.size() == 0) {//没有服务
                        view.showMessage("你本月流量已超出套餐值，请购买流量.");
                    } else {
                        view.showAccountingDialog(type, resp.getPin());
                    }
                } else {
                    view.showMessage("你本月流量已超出套餐值，请购买流量.");
                }
            }

            @Override
            public void onError(Throwable t) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(t);
            }
        });
    }

    public void getModelServicebyVin(String nodeId) {
        if (view == null) return;
        view.showLoading();
        model.getModelServicebyVin(nodeId, new BaseResponseCallback<ModelServicesResponse>() {

            @Override
            public void onNext(ModelServicesResponse data) {
                if (view == null) return;
                view.hideLoading();
                view.showModelServices(data);
            }

            @Override
            public void onError(Throwable t) {
                if (view == null) return;
                view.hideLoading();
                ErrorHandler.handle(t);
            }
        });
    }

    /**
     * Registers with the push server through the model. On a SUCCEED status it starts the MQTT
     * client, signing a single appkey parameter with the bind path and the push secret key. No
     * loading indicator is used for this call.
     */
    public void bindToMqttServer(Context context) {

        if (view == null) {
            return;
        }
        /** 绑定应用到push服务器  **/
        model.bindToMqttServer(new BaseResponseCallback<BindMqttServerResponse>() {

            @Override
            public void onNext(BindMqttServerResponse data) {
                if (view == null) {
                    return;
                }
                if (data.getStatus().equals("SUCCEED")) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("appkey", HttpContext.push_appkey);

                    String signature = SignatureBuilder.buildSignature("push-router/router/bind", params, HttpContext.push_secretKey);
                    //启动mqtt服务
                    MqttHelper.start(context, HttpContext.mqttIp, HttpContext.mqttPort, HttpContext.push_appkey, signature, "JMC", true);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (view == null) {
                    return;
                }
                ErrorHandler.handle(t);
            }
        });
    }

    /**
     * Fetches the unread count for userId and hands it to the view without a loading indicator.
     * Errors go only to ErrorHandler.
     */
    public void getMessageUnReadCount(long userId) {
        if (view == null) {
            return;
        }
        model.getMessageUnReadCount(userId, new BaseResponseCallback<MessageUnReadCountResponse>() {
            @Override
            public void onNext(MessageUnReadCountResponse data) {
                if (view == null) {
                    return;
                }
                view.showUnReadCount(data);
            }

            @Override
            public void onError(Throwable t) {
                if (view == null) {
                    return;
                }
                ErrorHandler.handle(t);
            }
        });

    }

    /**
     * Loads a vehicle snapshot and shows it. pollingControlResult calls this after each reported
     * final result, so a control command is followed by a fresh snapshot.
     */
    public void getVehicleSnapshotData(String vin, String token, String endpoint) {
        if (view == null) {
            return;
        }
        view.showLoading();
        model.getVehicleSnapshotData(vin, token, endpoint, new BaseResponseCallback<CarSnapshotResponse>() {
            @Override
            public void onNext(CarSnapshotResponse data) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showSnapshot(data);
            }

            @Override
            public void onError(Throwable t) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(t);
            }
        });
    }
}
