/*
 * Sends remote vehicle commands and polls their outcome, and also fetches vehicle snapshots and
 * service accounting for the view. When the command is accepted, requestRemoteControl registers a
 * ControlResultPollTask in the static pollTasks map and schedules it on the shared static Timer.
 * Each tick calls pollControlResult, and a final SUCCEED or FAILED result, or the task's timeout,
 * reaches the handler as a message. The handler and the poll onError both go through endPolling,
 * which removes the task by operation id, so only the first outcome per operation reaches the
 * view, and the Timer is dropped once no task remains.
 */
package com.quarero.jmc.core.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.VehicleSnapshotContract;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RemoteControlPresenter2 extends BaseMvpPresenter<VehicleSnapshotContract.Api, VehicleSnapshotContract.View2>{

    /**
     * This field is static, so every instance shares one Timer. The handler cancels it and sets it
     * to null when no polling remains, and requestRemoteControl creates a new one before scheduling.
     */
    private static Timer timer;

    /**
     * Poll tasks still running on the timer, by operation id. Used only on the main thread.
     */
    private static final Map<String, TimerTask> pollTasks = new HashMap<String, TimerTask>();

    /**
     * Created with the no-argument Handler constructor, so messages are processed on the looper of
     * the thread that builds the presenter; results posted from the Timer thread or other threads
     * are moved there before they touch the view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only the first outcome of a poll task counts.
            if (!endPolling(msg.getData().getString("operationId")))
                return;
            if (view == null)
                return;
            String message = null;
            // 16: polling reached a final state, 32: polling timed out
            switch (msg.what) {
            // A null status leaves message null, and that null is still passed to showMessage
            // after loading is hidden.
            case 16:
                VehicleControlResultResponse.Result result = (VehicleControlResultResponse.Result) msg.obj;
                String status = result.getStatus();
                if (status != null) {
                    if (status.equalsIgnoreCase("SUCCEED")) {
                        message = "远程指令执行成功";
                    } else {
                        // A FAILED status shows the catalog text for its error code; when
                        // findMessage yields null or an empty string, TextUtils.isEmpty sends it
                        // to the generic failure text instead.
                        message = ErrorCatalog.findMessage(result.getErrCode());
                        message = (TextUtils.isEmpty(message)) ? "远程指令执行失败" : message;
                    }
                }
                break;
            case 32:
                message = "远程指令下发超时";
                break;
            }
            
            // Both the final-state and the timeout path end here, so the loading shown by
            // requestRemoteControl is hidden once per operation.
            view.hideLoading();
            view.showMessage(message);
            
        }

    };

    /**
     * Cancels the poll task of operationId. Once no task remains the Timer is cancelled too; a
     * cancelled Timer rejects new tasks, so it is set to null and the next requestRemoteControl
     * builds a fresh one. Returns false when that task had already ended.
     */
    private static boolean endPolling(String operationId) {
        // Removing before cancelling makes repeat calls harmless: a second call for the same id,
        // for example a late SUCCEED arriving after the timeout message, finds no entry.
        TimerTask task = pollTasks.remove(operationId);
        if (task == null)
            return false;
        task.cancel();
        // The Timer is kept while other operations still have tasks, since they all share it.
        if (pollTasks.isEmpty() && timer != null) {
            timer.cancel();
            timer = null;
            System.gc();
        }
        return true;
    }

    public RemoteControlPresenter2(VehicleSnapshotContract.Api model, VehicleSnapshotContract.View2 view, RxErrorHandler handleError) {
        super(model, view);
        // The Timer is static, so later presenters reuse the one created here until endPolling
        // clears it.
        if (timer == null)
            timer = new Timer();
    }

    public void dispatchIntent(Intent intent) {
        if (view == null)
            return;
        // Forwards the intent to the view's startActivity2, and drops it when no view is attached.
        view.startActivity2(intent);
    }

    public void pollControlResult(final String operationId) {
        // Called on each tick of ControlResultPollTask, which runs on the Timer's thread; a new
        // request starts on every tick even if the previous one has not answered, so several
        // results for one operation can arrive.
        model.pollingControlResult(operationId, new BaseResponseCallback<VehicleControlResultResponse>() {
            public void handleControlResult(VehicleControlResultResponse response) {
                VehicleControlResultResponse.Result result = response.getResult();
                if (result != null) {
                    String status = result.getStatus();
                    if (status != null) {
                        // Only SUCCEED and FAILED are final and are posted as message 16 with the
                        // operation id; IN_PROGRESS, NOT_STARTED, any other status, a null status
                        // or a null result post nothing, and the next tick polls again.
                        if (status.equalsIgnoreCase("SUCCEED") || status.equalsIgnoreCase("FAILED")) {
                            Message msg = handler.obtainMessage();
                            msg.what = 16;
                            msg.obj = result;
                            msg.getData().putString("operationId", operationId);
                            handler.sendMessage(msg);
                        } else if (status.equalsIgnoreCase("IN_PROGRESS")) {
                            // still running, the timer keeps polling
                        } else if (status.equalsIgnoreCase("NOT_STARTED")) {
                            // not started yet, the timer keeps polling
                        }
                    }
                }
            }

            @Override
            public void onNext(VehicleControlResultResponse t) {
                handleControlResult((VehicleControlResultResponse) t);
            }

            @Override
            public void onError(Throwable e) {
                // The first error ends polling.
                if (!endPolling(operationId))
                    return;
                if (view == null)
                    return;
                view.hideLoading();
                // Only an ApiException carries a code. FAILED.001 gets its own
                // long toast, and every other error goes to ErrorHandler.
                String code = (e instanceof ApiException) ? ((ApiException) e).getCode() : null;
                if (code != null && code.equalsIgnoreCase("FAILED.001")) {
                    Toast.makeText(WEApplication.getContext(), "你本月流量已超出套餐值，请购买流量", Toast.LENGTH_LONG).show();
                } else {
                    ErrorHandler.handle(e);
                }
            }
        });
    }

    /**
     * Asks the model for accounting of the command's code, with vin before userId. A status other
     * than SUCCEED, or a null or empty sids list, shows the same quota message; only otherwise
     * does the view open the accounting dialog with the command and the response PIN.
     */
    public void requestServiceAccounting(String vin, String userId, final RemoteCommand command) {
        if (view == null)
            return;
        view.showLoading();
        model.serviceAccounting(vin, userId, command.getCode(), new BaseResponseCallback<ServiceAccountingResponse>() {
            public void handleAccountingResult(ServiceAccountingResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                
                if (!response.getStatus().equalsIgnoreCase("SUCCEED")) {
                    view.showMessage("你本月流量已超出套餐值，请购买流量.");
                    return;
                }
                
                List<ServiceAccountingResponse.ServiceAccounting> list = response.getSids();
                if (list == null || list.size() == 0) {
                    view.showMessage("你本月流量已超出套餐值，请购买流量.");
                    return;
                }
                view.showAccountingDialog(command, response.getPin());
            }

            @Override
            public void onNext(ServiceAccountingResponse t) {
                handleAccountingResult((ServiceAccountingResponse) t);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * 请求车辆快照
     * @see {@link com.quarero.jmc.core.contract.VehicleSnapshotContract}
     */
    public void requestVehicleSnapshot(String vin, String userId, String type) {
        if (view == null)
            return;
        view.showLoading();
        // The snapshot response goes to the view as is, without a status check; errors hide
        // loading and go to ErrorHandler.
        model.getVehicleSnapshotData(vin, userId, type, new BaseResponseCallback<CarSnapshotResponse>() {

            public void handleSnapshotResult(CarSnapshotResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                view.showSnapshot(response);
            }

            @Override
            public void onNext(CarSnapshotResponse t) {
                handleSnapshotResult((CarSnapshotResponse) t);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                view.hideLoading();
                ErrorHandler.handle(e);
            }
            
        });
    }

    public void requestRemoteControl(String vin, String userId, String password, String type) {
        // Ensures a Timer exists before sending, since endPolling may have cancelled and cleared
        // the previous one.
        if (timer == null) {
            timer = new Timer();
        }
        if (view == null)
            return;
        
        view.showLoading();
        model.requestControl(vin, userId, password, type, new BaseResponseCallback<VehicleControlResponse>() {
            
            public void handleControlResponse(VehicleControlResponse response) {
                if (view == null)
                    return;
                
                String status = response.getStatus();
                // Polling starts only when the status matches BaseResponse.Status.SUCCESS,
                // compared ignoring case.
                if (status.equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    // Under the MOCK login type no operation is polled; a Handler posts the
                    // success message after 2000 ms instead.
                    if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                        new Handler().postDelayed(new Runnable() {
                            
                            @Override
                            public void run() {
                                if (view == null)
                                    return;
                                view.hideLoading();
                                view.showMessage("远程指令执行成功");
                            }
                        }, 2000);
                        return;
                    }
                    String operationId = response.getOperationId();
                    // Checked again here because the handler can clear the Timer between the
                    // request and this response.
                    if (timer == null) {
                        timer = new Timer();
                    }
                    // The first poll runs after 500 ms and then every 500 ms until the handler
                    // cancels the task.
                    ControlResultPollTask task = new ControlResultPollTask(operationId, handler);
                    // The task enters pollTasks before it is scheduled, so endPolling can find it
                    // by operation id when its first result or timeout arrives.
                    pollTasks.put(operationId, task);
                    timer.scheduleAtFixedRate(task, 500, 500);
                }
            }

            @Override
            public void onNext(VehicleControlResponse t) {
                handleControlResponse((VehicleControlResponse) t);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * An inner class, not a static one, so run can call the enclosing presenter's
     * pollControlResult; one instance serves a single operation id.
     */
    class ControlResultPollTask extends TimerTask {

        private String operationId;
        /**
         * Counts runs of this task; only run changes it, on the Timer's thread.
         */
        private int elapsedTicks;
        private Handler handler;

        public ControlResultPollTask(String operationId, Handler handler) {
            this.handler = handler;
            this.operationId = operationId;
            this.elapsedTicks = 0;
        }

        @Override
        public void run() {
            // Ticks 1 to 243 each start a poll. Once the handler cancels the task no further tick
            // runs, and any repeated timeout message sent before that is dropped by endPolling.
            ++elapsedTicks;
            // gives up after 244 ticks of 500 ms, about two minutes
            if (elapsedTicks >= 244) {
                Message msg = handler.obtainMessage();
                msg.what = 32;
                msg.getData().putString("operationId", operationId);
                handler.sendMessage(msg);
                // Returning leaves the task scheduled, and it only stops when the handler cancels
                // it on message 32.
                return;
            }
            pollControlResult(operationId);
        }

    };


}
