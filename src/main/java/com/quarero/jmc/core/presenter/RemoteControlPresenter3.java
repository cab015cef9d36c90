/*
 * Sends remote vehicle commands and tracks their outcome. It also fetches the vehicle snapshot and
 * runs a service-accounting check before the command dialog opens. After a successful command
 * request, a java.util.Timer runs ControlPollTask every 500 ms on the timer's own thread, and each
 * tick asks the model for the result. A finished result or a timeout is posted to the presenter's
 * Handler, which updates the view and cancels the timer. pollTimer and activeOperationId are the
 * shared state: a new command clears both, and poll replies for any other operation id are
 * dropped. In MOCK login mode no polling happens; a success is shown after a 2-second delay
 * instead.
 */
package com.quarero.jmc.core.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.VehicleControlContract.VehicleControlService;
import com.quarero.jmc.core.contract.VehicleControlContract.VehicleControlView;
import com.quarero.jmc.core.exception.ApiException;
import com.quarero.jmc.core.exception.ErrorCatalog;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RemoteControlPresenter3 extends BaseMvpPresenter<VehicleControlService, VehicleControlView> {

    /**
     * Touched from the Timer thread, the Handler and the model callbacks. Null means no poll is
     * running.
     */
    public Timer pollTimer;
    /**
     * Id of the command currently being polled. Each poll reply is compared with it, so replies
     * for an earlier command are ignored.
     */
    private String activeOperationId;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the presenter. Message 0x10 carries a Result in obj, and 0x20 signals the poll timeout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null pollTimer means this poll already ended, for example through a newer command
            // or an earlier message. A second result from overlapping poll requests is therefore
            // dropped here without touching the view.
            if (null == view || pollTimer == null) {
                if (pollTimer != null) {
                    pollTimer.cancel();
                    pollTimer = null;
                }
                return;
            }

            String message = null;
            String status = null;
            String errCode = null;
            VehicleControlResultResponse.Result result = null;
            switch (msg.what) {
            case 0x10:
                result = (VehicleControlResultResponse.Result) msg.obj;
                status = result.getStatus();
                // A null status skips the view updates in this case and goes straight to hiding
                // loading and ending the poll below.
                if (status == null) {
                    break;
                }
                // SUCCEED reports the finished command to the view. Any other status looks up
                // errCode in ErrorCatalog, falls back to a generic "remote command failed" text,
                // and clears the snapshot.
                if (status.equalsIgnoreCase("SUCCEED")) {
                    message = "远程指令执行成功";
                    view.onControlFinished();
                } else {
                    errCode = result.getErrCode();
                    message = ErrorCatalog.findMessage(errCode);
                    if (TextUtils.isEmpty(message)) {
                        message = "远程指令执行失败";
                    }
                    view.showSnapshot(null);
                }
                break;
            case 0x20:
                // Posted by ControlPollTask once its tick limit is reached; the text says the
                // command delivery timed out.
                message = "远程指令下发超时";
                break;
            default:
                break;
            }

            view.hideLoading();
            view.showMessage(message);
            if (pollTimer != null) {
                // Timer.cancel drops all later ticks. Clearing the field makes a repeated message
                // return at the top.
                pollTimer.cancel();
                pollTimer = null;
            }

        }
    };

    public RemoteControlPresenter3(VehicleControlService model, VehicleControlView view, RxErrorHandler rxErrorHandler,
            RxPermissions permissions) {
        super(model, view);

    }

    /*
     * 远程指令的轮询查询， 由本类内部轮询逻辑调用。
     */
    public void pollControlResult(final String operationId) {

        // Called on the Timer thread on every tick, so several requests may be in flight at once.
        if (null == model) {
            return;
        }

        // Only SUCCEED and FAILED post to the handler, both as 0x10. IN_PROGRESS, NOT_STARTED,
        // other statuses, a null result or a null status post nothing, and the timer simply asks
        // again on its next tick.
        model.pollingControlResult(operationId, new BaseResponseCallback<VehicleControlResultResponse>() {

            @Override
            public void onNext(VehicleControlResultResponse data) {
                if (!TextUtils.equals(operationId, activeOperationId))
                    return;
                VehicleControlResultResponse.Result result = data.getResult();
                if (result == null)
                    return;

                String status = result.getStatus();
                if (status == null)
                    return;

                if (status.equalsIgnoreCase("SUCCEED")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0x10;
                    msg.obj = result;
                    handler.sendMessage(msg);

                } else if (status.equalsIgnoreCase("FAILED")) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0x10;
                    msg.obj = result;
                    handler.sendMessage(msg);

                } else if (status.equalsIgnoreCase("IN_PROGRESS")) {
                    // loop for next
                } else if (status.equalsIgnoreCase("NOT_STARTED")) {

                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from an older operation, or after polling has stopped, are ignored.
                // Otherwise the first error stops the poll and clears the snapshot.
                if (!TextUtils.equals(operationId, activeOperationId) || pollTimer == null) {
                    return;
                }
                pollTimer.cancel();
                pollTimer = null;
                if (null == view) {
                    return;
                }
                view.hideLoading();
                view.showSnapshot(null);
                // The FAILED.001 code gets the monthly data quota toast; any other error goes to
                // ErrorHandler. The timer is cancelled above, so polling stops.
                if (e instanceof ApiException && ((ApiException) e).getCode().equalsIgnoreCase("FAILED.001")) {
                    Toast.makeText(WEApplication.getContext(), "你本月流量已超出套餐值，请购买流量", Toast.LENGTH_LONG).show();
                } else {
                    ErrorHandler.handle(e);
                }
            }
        });
    }

    /**
     * 服务号申请
     */
    public void queryServiceAccounting(String vin, String authToken, final RemoteCommand command) {
        if (null == view) {
            return;
        }
        view.showLoading();
        // Asks the model to check the vin and command code against the account's service
        // accounting. On status SUCCEED, matched here as a literal, with at least one sid, the
        // view opens the control dialog with the command and the response's PIN. A non-SUCCEED
        // status, or a null or empty sid list, shows the message that this month's data allowance
        // has been used up.
        model.serviceAccounting(vin, authToken, command.getCode(), new BaseResponseCallback<ServiceAccountingResponse>() {
            @Override
            public void onNext(ServiceAccountingResponse data) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                boolean result = data.getStatus().equalsIgnoreCase("SUCCEED");
                if (result) {
                    List<ServiceAccountingResponse.ServiceAccounting> sids = data.getSids();
                    if (sids == null || sids.size() == 0) {
                        view.showMessage("你本月流量已超出套餐值，请购买流量.");
                    } else {
                        view.showControlDialog(command, data.getPin());
                    }
                } else {
                    view.showMessage("你本月流量已超出套餐值，请购买流量.");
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

    /*
     * 查询车况
     */
    public void queryVehicleSnapshot(String vin, String authToken, String vehicleEnergyType) {

        if (null == view) {
            return;
        }

        view.showLoading();
        // On success the snapshot is passed to the view as received. On error it is cleared with
        // null after ErrorHandler runs.
        model.getVehicleSnapshotData(vin, authToken, vehicleEnergyType, new BaseResponseCallback<CarSnapshotResponse>() {

            @Override
            public void onNext(CarSnapshotResponse data) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                view.showSnapshot(data);
            }

            @Override
            public void onError(Throwable e) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(e);
                view.showSnapshot(null);
            }
        });
    }

    /**
     * 发送远程指令
     */
    public void sendControlCommand(String vin, String authToken, String serviceToken, String commandCode) {
        // Any earlier Timer is cancelled here. A new Timer is made and stored in pollTimer only
        // when polling is scheduled.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        // Clearing the id right away makes late replies from the earlier poll fail the id check,
        // even before the new id is set.
        activeOperationId = null;

        if (null == view) {
            return;
        }

        view.showLoading();
        // A success status leads to one of two paths. In MOCK login mode, a delayed runnable
        // reports success after 2000 ms. Otherwise the operation id is stored and polling starts:
        // first tick after 500 ms, then one every 500 ms. A non-success status calls nothing on
        // the view.
        model.requestControl(vin, authToken, serviceToken, commandCode, new BaseResponseCallback<VehicleControlResponse>() {

            @Override
            public void onNext(VehicleControlResponse data) {
                if (null == view) {
                    return;
                }

                if (data.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                        // This local Handler shadows the field and binds to the looper of the
                        // thread running this callback.
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                if (null == view) {
                                    return;
                                }
                                view.hideLoading();
                                // The text reports that the vehicle-condition command succeeded.
                                view.showMessage("获取车况指令执行成功");
                                view.onControlFinished();
                            }
                        };
                        handler.postDelayed(r, 2000);
                    } else {
                        String operationId = data.getOperationId();
                        // 查询控车结果
                        if (pollTimer != null) {
                            // Covers a timer started after sendControlCommand's own cancel, such
                            // as one started when an earlier command's reply arrived late.
                            pollTimer.cancel();
                        }
                        // The id is set before the timer starts, so replies to the first tick pass
                        // the id check.
                        activeOperationId = operationId;
                        pollTimer = new Timer();
                        // handler here is the field, because the local Handler exists only in the
                        // MOCK branch.
                        pollTimer.scheduleAtFixedRate(new ControlPollTask(operationId, handler), 500, 500);

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                ErrorHandler.handle(e);
                view.showSnapshot(null);
            }
        });
    }

    /**
     * An inner, non-static TimerTask, so each run calls pollControlResult on the enclosing
     * presenter. It counts ticks and, from tick 244 (2 * 122), posts 0x20 instead of polling. With
     * ticks at 500 ms starting 500 ms after scheduling, tick 244 falls at 122 s, so at most 243
     * polls are sent per command.
     */
    class ControlPollTask extends TimerTask {
        private Handler handler;
        private String operationId;
        private int tickCount;

        public ControlPollTask(String operationId, Handler handler) {
            this.handler = handler;
            this.operationId = operationId;
            tickCount = 0;
        }

        @Override
        public void run() {
            ++tickCount;
            if (tickCount >= 2 * 122) {
                Message msg = handler.obtainMessage();
                msg.what = 0x20;
                handler.sendMessage(msg);
                // The timer keeps running until the handler cancels it. A further 0x20 posted
                // meanwhile finds pollTimer null in the handler and is dropped.
                return;
            }

            pollControlResult(operationId);
        }
    }
}
