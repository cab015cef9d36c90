/*
 * Serves the vehicle screen: it loads the location and electronic-fence pages, checks service
 * accounting before a remote command, and sends that command and then polls for its result.
 * requestVehicleControl creates a Timer that fires ControlPollingTask every 500 ms. Each tick
 * calls pollControlResult until a terminal status or the timeout sends a message to the Handler
 * field. The handler shows the outcome and cancels the timer. A null timer means that no poll
 * cycle is active, and late callbacks check for this to drop themselves.
 */
package com.quarero.jmc.core.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.VehicleLocationContract;
import com.quarero.jmc.core.exception.ApiException;
import com.quarero.jmc.core.exception.ErrorCatalog;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VehicleControlPresenter2 extends

BaseMvpPresenter<VehicleLocationContract.Api, VehicleLocationContract.View2> {

	/**
	 * Only the api and view go to the base presenter; the error handler and permission arguments
	 * are accepted but not stored.
	 */
	public VehicleControlPresenter2(VehicleLocationContract.Api api, VehicleLocationContract.View2 view2,

									RxErrorHandler loadingBehavior, RxPermissions permissionHelper) {

		super(api, view2);

	}
	public void loadVehicleLocation(String vin) {

		if (view == null) return;

		model.getVehicleLocation(vin, new BaseResponseCallback<CarLocationResponse>() {

			public void onResponse(CarLocationResponse response) {

				if (view == null) return;

				// The location is shown only on a SUCCESS status, matched case-insensitively. Any
				// other status is ignored without notice.
				if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {

					view.showCarLocation(response);
				}

			}

			@Override
			public void onError(Throwable e) {

				if (view == null) return;

				ErrorHandler.handle(e);
			}

			@Override
			public void onNext(CarLocationResponse o) {
				onResponse((CarLocationResponse) o);
			}
		});

	}

	/**
	 * 分页加载电子围栏
	 */

	public void loadFencePage(String vin, int index, int size) {

		// index and size are passed to the model unchanged. On success the whole response, page
		// included, goes to showEFence.
		if (view == null) return;

		model.getLocationFanceByPage(vin, index, size, new BaseResponseCallback<EFenceResponse>() {

			public void onResponse(EFenceResponse response) {
				if (view == null) return;
				// This status check uses equals, so the SUCCESS text must match exactly, including
				// case.
				if (response.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {

					view.showEFence(response);

				}
			}

			@Override
			public void onError(Throwable e) {

				if (view == null) return;

				ErrorHandler.handle(e);

			}

			@Override
			public void onNext(EFenceResponse o) {
				onResponse((EFenceResponse) o);
			}
		});


	}

	/**
	 * 检查服务计费，有可用服务时显示确认框
	 */

	public void checkServiceAccounting(String mAid, String mVin, final RemoteCommand remoteCommand) {

		if (view == null) return;

		view.showLoading();

		// The command's code is sent with aid and vin, so the accounting check applies to this
		// specific command.
		model.serviceAccounting(mAid, mVin, remoteCommand.getCode(), new BaseResponseCallback<ServiceAccountingResponse>() {


			public void onResponse(ServiceAccountingResponse response) {

				if (view == null) return;

				view.hideLoading();

				// The literal "SUCCEED" is required here. Both a different status and an empty or
				// null sids list give the same traffic-exceeded message.
				if (!response.getStatus().equalsIgnoreCase("SUCCEED")) {

					view.showMessage("你本月流量已超出套餐值，请购买流量.");

				} else {

					List<ServiceAccountingResponse.ServiceAccounting> incidentList = response.getSids();

					if (incidentList == null || incidentList.size() == 0) {

						view.showMessage("你本月流量已超出套餐值，请购买流量.");

					} else {

						// The response's pin is handed to the dialog along with the command, so it
						// can be used when the command is confirmed.
						view.showAccountingDialog(remoteCommand, response.getPin());
					}
				}
			}

			@Override
			public void onError(Throwable e) {

				if (view == null) return;

				view.hideLoading();

				ErrorHandler.handle(e);
			}

			@Override
			public void onNext(ServiceAccountingResponse o) {
				onResponse((ServiceAccountingResponse) o);
			}
		});

	}

	/**
	 * 下发远程控制指令并轮询执行结果
	 */

	public void requestVehicleControl(String mAid, String mVin, String mControlType, String pin) {

		// Each request gets a new Timer, kept in the field so the handler can cancel it once a
		// result or timeout arrives. An earlier one is cancelled first.
		cancelTimer();

		// The older timer is cancelled before the view check, so even an early return stops any
		// previous poll cycle.
		if (view == null) return;

		timer = new Timer();

		view.showLoading();

		 model.requestControl(mAid, mVin, mControlType, pin, new BaseResponseCallback<VehicleControlResponse>() {

			public void onResponse(VehicleControlResponse response) {

				if (view == null) return;

				if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {

					//模拟登录
					if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
						// In MOCK mode there is nothing to poll: the timer is dropped, and after
						// 2000 ms a local Handler reports success and calls onPollingDone.
						cancelTimer();

						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (view == null) return;

								view.hideLoading();

								view.showMessage("获取车辆位置指令执行成功");
								view.onPollingDone();
							}
						}, 2000);
					}else{
						String operationId = response.getOperationId();

						//--------------远程控制请求开始轮训-------------

						if (timer == null) timer = new Timer();

						// The first poll comes after 500 ms and the rest every 500 ms. With the
						// 244-run limit, the timeout message is sent at 500 + 243 × 500 = 122000
						// ms, after 243 polls.
						timer.scheduleAtFixedRate(new ControlPollingTask(operationId, handler),

								500, 500);
					}
				}
			}

			@Override
			public void onError(Throwable e) {

				// The timer is cancelled before the view check, so a failed request never leaves a
				// polling timer running.
				cancelTimer();

				if (view == null) return;

				view.hideLoading();

				ErrorHandler.handle(e);
			}

			@Override
			public void onNext(VehicleControlResponse o) {
				onResponse((VehicleControlResponse) o);
			}
		});
	}



	/**
	 * This is called on each timer tick. Only a SUCCEED or FAILED status ends the cycle, by
	 * posting message 16 with the result. IN_PROGRESS, NOT_STARTED, any other status, or a null
	 * result or status do nothing, and the next tick polls again.
	 */
	public void pollControlResult(String operationId) {

		if (view == null) return;

		model.pollingControlResult(operationId, new BaseResponseCallback<VehicleControlResultResponse>() {

			public void onResponse(VehicleControlResultResponse response) {

				if (view == null) return;

				VehicleControlResultResponse.Result result = response.getResult();

				if (result != null) {

					String status = result.getStatus();

					if (status != null) {

						if (status.equalsIgnoreCase("SUCCEED") || status.equalsIgnoreCase("FAILED")) {

							view.hideLoading();

							Message msg = handler.obtainMessage();

							msg.what = 16;

							msg.obj = result;

							handler.sendMessage(msg);

						} else if (status.equalsIgnoreCase("IN_PROGRESS")) {

						} else if (status.equalsIgnoreCase("NOT_STARTED")) {

						}
					}
				}

			}

			@Override
			public void onError(Throwable e) {

				// A null timer means the cycle has already ended through a result, a timeout or an
				// earlier error, so this error is ignored.
				if (timer == null) return;

				cancelTimer();

				if (view == null) return;

				view.hideLoading();

				// FAILED.001 becomes a long toast on the application context; every other error
				// goes to ErrorHandler.
				if (e instanceof ApiException && ((ApiException) e).getCode().equalsIgnoreCase("FAILED.001")) {

					Toast.makeText(WEApplication.getContext(), "你本月流量已超出套餐值，请购买流量", Toast.LENGTH_LONG).show();

				} else {

					ErrorHandler.handle(e);
				}
			}

			@Override
			public void onNext(VehicleControlResultResponse o) {
				onResponse((VehicleControlResultResponse) o);
			}
		});
	}

	/**
	 * Shared by the request, the poll callbacks and the handler. It is non-null only while a poll
	 * cycle is running.
	 */
	public Timer timer;

	/**
	 * Safe to call repeatedly: it does nothing when the timer is already null.
	 */
	private void cancelTimer() {

		if (timer != null) {

			timer.cancel();

			timer = null;
		}
	}

	/**
	 * 远程控制 轮询
	 */

	class ControlPollingTask extends TimerTask {

		/**
		 * One task is created per command. count starts at 0 for each task, so every command gets
		 * its own 244-tick limit.
		 */
		private Handler handler;

		private String operationId;

		private int count;

		public ControlPollingTask(String operationId, Handler handler) {

			this.handler = handler;

			this.operationId = operationId;

			count = 0;
        	}

		@Override
		public void run() {

			count++;

			// 轮询达到 244 次即视为超时
			if (count >= 244) {

				Message msg = handler.obtainMessage();

				msg.what = 32;

				handler.sendMessage(msg);

			} else {

				pollControlResult(operationId);
			}
		}
	}

	// 16: 轮询得到执行结果, 32: 轮询超时
	private Handler handler = new Handler() {

		// new Handler() binds to the Looper of the thread that creates the presenter, so this
		// method runs there rather than on the Timer thread.
		@Override
		public void handleMessage(Message msg) {

			// A late 16 or 32 message, from a poll still in flight or a timeout after a result,
			// finds the timer already null and is dropped.
			if (view == null || timer == null) {

				cancelTimer();

				return;
			}

			String message = null;

			switch (msg.what) {

				case 16:

					VehicleControlResultResponse.Result result = (VehicleControlResultResponse.Result) msg.obj;

					String status = result.getStatus();

					if (status != null) {

						if (status.equalsIgnoreCase("SUCCEED")) {

							message = "远程指令执行成功";

							view.onPollingDone();

						} else {

							// For FAILED, the error code is looked up in ErrorCatalog. A null or
							// empty lookup falls back to the generic failure text.
							message = ErrorCatalog.findMessage(result.getErrCode());

							if (TextUtils.isEmpty(message)) {

								message = "远程指令执行失败";
							}
						}
					}

					break;

				case 32:

					message = "远程指令下发超时";

					break;
			}

			view.hideLoading();

			view.showMessage(message);

			// The timer is cleared last, so a later 16 or 32 message that is already queued hits
			// the null-timer guard above.
			if (timer != null) {

				timer.cancel();

				timer = null;

				System.gc();

			}
		}
	};

}
