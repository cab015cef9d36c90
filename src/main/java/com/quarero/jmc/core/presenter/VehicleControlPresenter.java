/*
 * Sends a remote vehicle command and then polls for its outcome. requestControl2 starts a fresh
 * Timer. When the model accepts the command, an OperationPollTask on that timer calls
 * pollControlResult every 500 ms. A finished result or a timeout reaches the Handler as message 16
 * or 32, and the handler shows the outcome and cancels the timer. The timer field is the shared
 * flag every path checks: once it is null, late poll results and messages are ignored.
 */
package com.quarero.jmc.core.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quarero.jmc.core.contract.RemoteControlContract;
import com.quarero.jmc.core.exception.ErrorCatalog;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Timer;
import java.util.TimerTask;

public class VehicleControlPresenter extends BaseMvpPresenter<RemoteControlContract.Api, RemoteControlContract.View2> {

	/**
	 * Null whenever no command is being tracked; set by requestControl2 and cleared by cancelTimer
	 * or by the handler after a final outcome.
	 */
	public Timer timer;

	// 16: final result received, 32: polling timed out
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A late 16 or 32 finds the timer already null and is dropped.
			if (view == null || timer == null) {
				cancelTimer();
				return;
			}

			// msgText stays null only for a code other than 16 or 32; message 16 always carries a
			// non-null status, because onControlResultPolled returns early on null.
			String msgText = null;
			switch (msg.what) {
				case 16:
					VehicleControlResultResponse.Result result = (VehicleControlResultResponse.Result) msg.obj;
					String status = result.getStatus();
					if (status != null) {
						if (status.equalsIgnoreCase("SUCCEED")) {
							msgText = "远程指令执行成功";
							view.onControlFinished();
						} else {
							// For FAILED, the result's error code is looked up in ErrorCatalog,
							// and an empty or null lookup falls back to a fixed failure text.
							msgText = ErrorCatalog.findMessage(result.getErrCode());
							if (TextUtils.isEmpty(msgText)) {
								msgText = "远程指令执行失败";
							}
						}
					}
					break;
				case 32:
					msgText = "远程指令下发超时";
					break;
			}

			view.hideLoading();
			view.showMessage(msgText);

			// Cancelling here stops further poll ticks, and nulling the field makes any poll
			// result already in flight be dropped at the guard above.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	};
	
	
	public VehicleControlPresenter(RemoteControlContract.Api model, RemoteControlContract.View2 view, RxErrorHandler handlerrHandler, RxPermissions rxPermissions){
		super(model, view);
	}
	
	/**
	 * Called on each timer tick by OperationPollTask; only a final SUCCEED or FAILED status is
	 * forwarded, and it goes through the handler.
	 */
	public void pollControlResult(String operationId) {
		if (model == null) return;

		model.pollingControlResult(operationId, new BaseResponseCallback<VehicleControlResultResponse>() {
			@Override
			public void onNext(VehicleControlResultResponse o) {
				onControlResultPolled(o);
			}

			private void onControlResultPolled(VehicleControlResultResponse response) {
				VehicleControlResultResponse.Result result = response.getResult();
				if (result == null) {
					return;
				}

				String status = result.getStatus();
				if (status == null) {
					return;
				}

				// Only SUCCEED and FAILED end polling; IN_PROGRESS, NOT_STARTED or any other
				// status sends nothing, so the next tick polls again.
				if (status.equalsIgnoreCase("SUCCEED")
						|| status.equalsIgnoreCase("FAILED")) {
					Message msg = handler.obtainMessage();
					msg.what = 16;
					msg.obj = result;
					handler.sendMessage(msg);
				} else if (status.equalsIgnoreCase("IN_PROGRESS")) {
					// still running; the timer polls again
				} else if (status.equalsIgnoreCase("NOT_STARTED")) {
					// not started yet; the timer polls again
				}
			}

			@Override
			public void onError(Throwable e) {
				// A null timer means the outcome was already reported or cancelled, so a late
				// error from an earlier tick is ignored.
				if (timer == null) return;
				cancelTimer();
				if (view == null) return;

				view.hideLoading();
				ErrorHandler.handle(e);
			}
		});
	}
	
	public void requestControl2(String token,String vin, String pin, String timeStamp, String cmd,
								String controlPw,String lang,String clientId) {
		// A new Timer is created on every call; the previous one is cancelled first.
		cancelTimer();
		if (view == null) return;
		// The timer is created before the request so the callbacks and the handler see a non-null
		// timer; onControlRequested creates another if it was cleared in between.
		timer = new Timer();

		view.showLoading();
		model.requestControl(token, vin, pin, cmd, timeStamp, controlPw, lang, clientId, new BaseResponseCallback<VehicleControlResponse>() {
			@Override
			public void onNext(VehicleControlResponse o) {
				onControlRequested(o);
			}

			private void onControlRequested(VehicleControlResponse response) {
				// Polling starts only when the status equals SUCCESS, ignoring case; the first
				// tick comes after 500 ms and then every 500 ms at a fixed rate.
				if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
					String operationId = response.getOperationId();
					if (timer == null) timer = new Timer();
					timer.scheduleAtFixedRate(new OperationPollTask(operationId, handler),
							500, 500);
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelTimer();
				if (view == null) return;

				view.hideLoading();
				ErrorHandler.handle(e);
			}
		});
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * count lives in each task, so every command gets its own budget of ticks.
	 */
	class OperationPollTask extends TimerTask {

		private String operationId;
		private Handler handler;
		private int count;

		public OperationPollTask(String operationId, Handler handler) {
			this.handler = handler;
			this.operationId = operationId;
			count = 0;
		}

		@Override
		public void run() {
			count++;
			// Tick n runs about n × 500 ms after scheduling, so the 244th tick, around 122 s in,
			// sends message 32 instead of polling; 243 polls are made before that.
			if (count >= 244) {
				Message msg = handler.obtainMessage();
				msg.what = 32;
				handler.sendMessage(msg);
				return;
			}

			pollControlResult(operationId);
		}

	}



}
