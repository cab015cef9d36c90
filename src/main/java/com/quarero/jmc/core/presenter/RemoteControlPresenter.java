/*
 * Runs remote vehicle commands for a view. requestServiceAccounting checks the account before a
 * command, and sendControlCommand submits the command. For a non-mock login, the returned
 * operation id gets a ControlResultPoller on the shared static pollTimer, which calls
 * pollControlResult every 500 ms. A terminal status, a timeout tick or a poll error ends that id
 * through endPolling. endPolling removes the id from the static pollers map and cancels the timer
 * once the map is empty. Later results for an id that has already ended are ignored.
 */
package com.quarero.jmc.core.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.ServiceControlContract;
import com.quarero.jmc.core.exception.ApiException;
import com.quarero.jmc.core.exception.ErrorCatalog;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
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

public class RemoteControlPresenter extends
    BaseMvpPresenter<ServiceControlContract.Api, ServiceControlContract.View2> {

  /**
   * Codes for messages on resultHandler. A terminal poll result carries its Result in obj, and a
   * timeout carries nothing. Both carry the operation id in their data under "operationId".
   */
  private static final int RESULT_MSG = 16;
  private static final int TIMEOUT_MSG = 32;

  /**
   * Shared by every presenter instance. It is created lazily and reset to null by endPolling after
   * cancel, because a cancelled Timer rejects new schedules with IllegalStateException.
   */
  private static Timer pollTimer;

  /**
   * Pollers still running on pollTimer, by operation id. Used only on the main thread.
   */
  private static final Map<String, TimerTask> pollers = new HashMap<String, TimerTask>();

  public RemoteControlPresenter(
      ServiceControlContract.Api model,
      ServiceControlContract.View2 view, RxErrorHandler handler) {
    super(model, view);
  }

  /**
   * Sends one poll request per timer tick, called from ControlResultPoller.run. Several requests
   * for one id can therefore be in flight at once, and each terminal reply posts its own message.
   * endPolling in resultHandler keeps only the first.
   */
  public void pollControlResult(final String operationId) {
    if (this.model == null) {
      return;
    }
    ((ServiceControlContract.Api) this.model)
        .pollingControlResult(operationId,
            new BaseResponseCallback<VehicleControlResultResponse>() {
              public void onControlResultPolled(
                  VehicleControlResultResponse response) {
                VehicleControlResultResponse.Result commandResult = response
                    .getResult();
                if (commandResult == null) {
                  return;
                }
                String status = commandResult.getStatus();
                if (status == null) {
                  return;
                }
                // Any other status (IN_PROGRESS, NOT_STARTED) keeps the poller running
                if ((status.equalsIgnoreCase("SUCCEED")) || (status
                    .equalsIgnoreCase("FAILED"))) {
                  if (view != null) {
                    view.hideLoading();
                  }
                  Message msg = resultHandler.obtainMessage();
                  msg.what = 16;
                  msg.obj = commandResult;
                  msg.getData().putString("operationId", operationId);
                  resultHandler.sendMessage(msg);
                }
              }

              @Override
              public void onError(Throwable throwable) {
                // Returns false when a result or an earlier failed poll already ended this id, so
                // at most one error is shown per operation.
                if (!endPolling(operationId)) {
                  return;
                }
                if (view == null) {
                  return;
                }
                view.hideLoading();
                // A throwable that is not an ApiException gives a null code. Calling
                // equalsIgnoreCase on the literal keeps that null from throwing.
                ApiException apiException = throwable instanceof ApiException
                    ? (ApiException) throwable : null;
                String errCode = apiException != null ? apiException.getCode() : null;
                // Only this error code gets the long toast; every other code goes to the shared
                // handler. The first error stops polling.
                if ("FAILED.001".equalsIgnoreCase(errCode)) {
                  Toast.makeText(WEApplication.getContext(),
                      "你本月流量已超出套餐值，请购买流量", Toast.LENGTH_LONG)
                      .show();
                } else {
                  ErrorHandler.handle(throwable);
                }
              }

              @Override
              public void onNext(VehicleControlResultResponse object) {
                onControlResultPolled(
                    (VehicleControlResultResponse) object);
              }
            });
  }

  /**
   * Shows loading and asks the model whether accountingCommand may run for vin. Only a SUCCEED
   * status with a non-empty sid list opens the accounting dialog, using the pin from the response.
   * Any other status, or a null or empty list, shows the same fixed message. Does nothing when no
   * view is attached.
   */
  public void requestServiceAccounting(String vin, String accountingPin,
      final RemoteCommand accountingCommand) {
    if (view == null) {
      return;
    }
    view.showLoading();
    model.serviceAccounting(vin, accountingPin,
            accountingCommand.getCode(),
            new BaseResponseCallback<ServiceAccountingResponse>() {
              public void onServiceAccountingReceived(
                  ServiceAccountingResponse serviceAccountingResponse) {
                if (view == null) {
                  return;
                }
                view.hideLoading();
                List<ServiceAccountingResponse.ServiceAccounting> sids = serviceAccountingResponse.getSids();
                if (serviceAccountingResponse.getStatus()
                    .equalsIgnoreCase("SUCCEED")) {
                  if ((sids != null) && (sids.size() != 0)) {
                    view.showAccountingDialog(
                            accountingCommand,
                            serviceAccountingResponse
                                .getPin());
                    return;
                  }
                  view.showMessage("你本月流量已超出套餐值，请购买流量.");
                  return;
                }
                view.showMessage("你本月流量已超出套餐值，请购买流量.");
              }

              @Override
              public void onError(Throwable throwable) {
                if (view == null) {
                  return;
                }
                view.hideLoading();
                ErrorHandler.handle(throwable);
              }

              @Override
              public void onNext(ServiceAccountingResponse object) {
                onServiceAccountingReceived(
                    (ServiceAccountingResponse) object);
              }
            });
  }

  /**
   * The timer is created before the view check, so it exists even when the method then returns
   * early.
   */
  public void sendControlCommand(String vin, String accountingPin,
      final String command, final String rcc) {
    if (pollTimer == null) {
      pollTimer = new Timer();
    }
    if (view == null) {
      return;
    }
    view.showLoading();
    model.requestControl(
        vin, accountingPin, command,
        rcc, new BaseResponseCallback<VehicleControlResponse>() {
          public void onControlRequested(
              VehicleControlResponse response) {
            if (view == null) {
              return;
            }
            if (response.getStatus()
                .equalsIgnoreCase(
                    BaseResponse.Status.SUCCESS
                        .getStatus())) {
              // Mock logins never poll. After 2000 ms the view gets the success text and
              // onServiceAccounted, as in the SUCCEED branch of resultHandler.
              if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    if (view == null) {
                      return;
                    }
                    view.hideLoading();
                    view.showMessage("远程指令执行成功");
                    view.onServiceAccounted();
                  }
                }, 2000);
                return;
              }
              String processId = response
                  .getOperationId();
              // Checked again because endPolling may have cancelled and cleared the timer while
              // this request was pending.
              if (pollTimer == null) {
                pollTimer = new Timer();
              }
              ControlResultPoller poller = new ControlResultPoller(processId,
                  resultHandler);
              pollers.put(processId, poller);
              // First run after 500 ms, then every 500 ms. With the limit of 244 in
              // ControlResultPoller, the timeout goes out on run 244, at 500 + 243 × 500 = 122,000
              // ms.
              pollTimer.scheduleAtFixedRate(poller, 500, 500);
            }
          }

          @Override
          public void onError(Throwable throwable) {
            if (view == null) {
              return;
            }
            view.hideLoading();
            // Only code VEH.HMI.0148 together with command OT_REFRIGERATION and rcc CLOSE gets the
            // short toast. That code with any other command goes to ErrorHandler.
            if ((throwable instanceof ApiException) && (((ApiException) throwable)
                .getCode().equals("VEH.HMI.0148"))
                && command.equals("OT_REFRIGERATION")
                && rcc.equals("CLOSE")) {
              Toast.makeText(WEApplication.getContext(), "远程指令执行失败，请稍后再试",
                  Toast.LENGTH_SHORT).show();
              return;
            }
            ErrorHandler.handle(throwable);
          }

          @Override
          public void onNext(VehicleControlResponse object) {
            onControlRequested((VehicleControlResponse) object);
          }
        });
  }

  /* 查询控制指令执行结果的线程 */
  class ControlResultPoller extends TimerTask {
    /**
     * An inner class, so run can call the enclosing presenter's pollControlResult. handler is that
     * presenter's resultHandler.
     */
    private Handler handler;
    private String operationId;
    private int pollCount;

    public ControlResultPoller(String processId,
        Handler handler) {
      this.handler = handler;
      this.operationId = processId;
      this.pollCount = 0;
    }

    @Override
    public void run() {
      this.pollCount += 1;
      // pollCount is never reset. Every run from 244 onward sends another timeout until endPolling
      // cancels the task, and endPolling drops those extra timeouts.
      if (this.pollCount >= 244) {
        Message timeoutMsg = handler.obtainMessage();
        timeoutMsg.what = RemoteControlPresenter.TIMEOUT_MSG;
        timeoutMsg.getData().putString("operationId", operationId);
        handler.sendMessage(timeoutMsg);
        return;
      }
      pollControlResult(operationId);
    }
  }

  /**
   * The no-argument Handler binds to the Looper of the thread that constructs the presenter. For
   * results and timeouts, endPolling runs on that thread.
   */
  private Handler resultHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Only the first outcome of a poller counts.
      if (!endPolling(msg.getData().getString("operationId"))) {
        return;
      }
      if (view == null) {
        return;
      }
      VehicleControlResultResponse.Result result;
      String message = null;
      switch (msg.what) {
      case TIMEOUT_MSG:
        message = "远程指令下发超时";
        break;
      case RESULT_MSG:
        result = (VehicleControlResultResponse.Result) msg.obj;
        String status = result.getStatus();
        if (status != null) {
          if (status.equalsIgnoreCase("SUCCEED")) {
            message = "远程指令执行成功";
            view.onServiceAccounted();
          } else {
            // Uses the catalog text for the result's error code, or the fixed failure text when
            // the lookup is empty.
            message = ErrorCatalog.findMessage(result.getErrCode());
            if (TextUtils.isEmpty(message)) {
              message = "远程指令执行失败";
            }
          }
        }
        break;
      }
      // Every outcome, including timeout, hides loading.
      view.hideLoading();
      view.showMessage(message);
    }
  };

  /**
   * Cancels the poller of operationId, and the shared timer once no poller remains. Returns false
   * when that poller had already ended.
   */
  private static boolean endPolling(String operationId) {
    // Removing the id makes repeat calls return false. This is how duplicate results, extra
    // timeouts and errors are dropped.
    TimerTask poller = pollers.remove(operationId);
    if (poller == null) {
      return false;
    }
    poller.cancel();
    // Cancel stops the timer's background thread. The next sendControlCommand builds a new timer.
    if (pollers.isEmpty() && pollTimer != null) {
      pollTimer.cancel();
      pollTimer = null;
    }
    return true;
  }

}
