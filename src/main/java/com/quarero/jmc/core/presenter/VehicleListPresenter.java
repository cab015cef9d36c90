/*
 * Loads the user's vehicle list, renames a vehicle and sets the default vehicle. Each goes through
 * an asynchronous model call whose callback rechecks the view, hides loading and sends errors to
 * ErrorHandler.handle. When UserContext.loginType is MOCK, the success paths of renaming and of
 * setting the default wait 2000 ms on a Handler before updating the view. Other screens learn
 * about a rename through MessageEvent objects posted on the default EventBus.
 */
package com.quarero.jmc.core.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.VehicleSettingsContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.activity.VehiclesSelectActivity;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import de.greenrobot.event.EventBus;

public class VehicleListPresenter extends BaseMvpPresenter<VehicleSettingsContract.Api, VehicleSettingsContract.View2> {


	public VehicleListPresenter(VehicleSettingsContract.Api model, VehicleSettingsContract.View2 view, RxErrorHandler handler){
		super(model, view);
	}
	
	public void loadVehicles() {
		if (view == null) return;

		view.showLoading();
		model.getVehiclesByToken(new BaseResponseCallback<VehicleListResponse>() {
			@Override
			public void onNext(VehicleListResponse o) {
				onVehiclesLoaded(o);
			}

			private void onVehiclesLoaded(VehicleListResponse response) {
				if (view == null) return;

				view.hideLoading();
				// Any other status hides the loading indicator but shows nothing, leaving the
				// view's current list in place.
				if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
					view.showVehicleList(response);
				}
			}

			@Override
			public void onError(Throwable e) {
				if (view == null) return;
				view.hideLoading();

				ErrorHandler.handle(e);
			}
		});
	}


	/**
	 * context is used only in the non-MOCK path to start VehiclesSelectActivity; nickName and
	 * position are final so the callbacks can put them into the posted events.
	 */
	public void setNickname(final Context context, String vin, final String nickName, final int position) {
		if (view == null) return;

		view.showLoading();
		model.setNickNameByVin(vin, nickName, new BaseResponseCallback<BaseResponse>() {
			@Override
			public void onNext(BaseResponse o) {
				onNicknameSet(o);
			}

			private void onNicknameSet(BaseResponse response) {
				if (view == null) return;

				// This check uses equals, unlike the other two methods, so the status must match
				// SUCCESS's text exactly, case included.
				if (response.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
					//设置成功
					if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// The view is checked again after the delay because it may be
								// detached during the 2000 ms.
								if (view == null) return;
								view.hideLoading();
								view.showMessage("修改昵称成功！");
								// In MOCK mode only SET_NICKNAME is posted and no activity is
								// started.
								MessageEvent event = new MessageEvent("SET_NICKNAME", position, nickName);
								EventBus.getDefault().post(event);
								view.finishView();
							}
						}, 2000);

					}else{
						view.hideLoading();
						view.showMessage("修改昵称成功！");
						MessageEvent event = new MessageEvent("SET_NICKNAME", position, nickName);
						EventBus.getDefault().post(event);
						// A second event carries just the new name under
						// TAG_CHANGE_VEHICLE_NAME_ONLY, alongside SET_NICKNAME, which also carries
						// the position.
						MessageEvent nickevent = new MessageEvent("TAG_CHANGE_VEHICLE_NAME_ONLY",nickName);
						EventBus.getDefault().post(nickevent);
						// VehiclesSelectActivity is started before finishView, so the selection
						// screen opens as this one closes.
						Intent intent = new Intent(context, VehiclesSelectActivity.class);
						context.startActivity(intent);
						view.finishView();
					}

				}
			}

			@Override
			public void onError(Throwable e) {
				if (view == null) return;

				view.hideLoading();
				ErrorHandler.handle(e);
			}
		});
	}

	public void setDefaultVehicle(final String vin) {
		if (null == view) return;

		view.showLoading();
		model.setDefaultVehicleByVin(vin, new BaseResponseCallback<BaseResponse>() {
			@Override
			public void onNext(BaseResponse o) {
				onDefaultVehicleSet(o);
			}

			private void onDefaultVehicleSet(BaseResponse response) {
				if (view == null) return;

				if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
					// vin is saved under the key "vin" before any view update, so the stored
					// default is set even if the view is gone when the delayed MOCK branch runs.
					PreferenceHelper.getInstance(WEApplication.getContext()).putString("vin", vin);
					if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (view == null) return;
								view.hideLoading();
								// MOCK mode passes an empty string to showNickName, while the
								// other path passes the vin itself.
								view.showNickName("");
							}
						}, 2000);

					}else {
						view.hideLoading();
						view.showNickName(vin);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				if (view == null) return;

				view.hideLoading();
				ErrorHandler.handle(e);
			}
		});
	}


}
