/*
 * Drives the geofence screens: each public method sends a request to the model and hands the
 * asynchronous result back to the view. The requests cover the vehicle location and listing,
 * creating, switching, editing or deleting fences. Every callback checks view for null again
 * before touching it, because the view can be detached while the request is in flight, and then
 * hides the loading indicator. Failures go to ErrorHandler.handle. Successes either call the view
 * directly or, for deletion, post an event on the default EventBus. The model and view fields come
 * from BaseMvpPresenter.
 */
package com.quarero.jmc.core.presenter;

import android.widget.CheckBox;

import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.contract.GeoFenceContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.Geo;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.greenrobot.event.EventBus;

public class GeoFencePresenter extends BaseMvpPresenter<GeoFenceContract.Api, GeoFenceContract.View2> {

	
	public GeoFencePresenter(GeoFenceContract.Api model, GeoFenceContract.View2 view, RxErrorHandler handler, RxPermissions rxPermissions){
		super(model, view);
	}
	
	public void loadVehicleLocation(String vin) {
		if (view == null) return;
		view.showLoading();
		// The showLoading call above is undone on both paths; the error path also shows the
		// throwable's message before passing it to ErrorHandler.
		model.getVehicleLocation(vin, new BaseResponseCallback<CarLocationResponse>() {
			@Override
			public void onNext(CarLocationResponse response) {
				if (view == null)
					return;
				view.hideLoading();
				view.showCarLocation(response);

			}

			@Override
			public void onError(Throwable e) {
				if (view == null)
					return;
				view.hideLoading();
				view.showMessage(e.getMessage());
				ErrorHandler.handle(e);
			}
		});
	}

	public void loadFencePage(String vin, int pageNum, int pageSize) {
		if (view == null) return;
		model.getLocationFanceByPage(vin, pageNum, pageSize, new BaseResponseCallback<EFenceResponse>() {
			@Override
			public void onNext(EFenceResponse response) {
				if (view == null)
					return;
				view.hideLoading();
				view.showEFence(response);

			}

			@Override
			public void onError(Throwable e) {
				if (view == null)
					return;
				view.hideLoading();
				// Unlike loadVehicleLocation, a failed page load shows no message to the user and
				// only reaches ErrorHandler.
				ErrorHandler.handle(e);

			}

		});
	}

	public void createFence(String vin, String fanceName, String city, float rad, String address, String type, Geo position){
		if (view == null) return;
		view.showLoading();
		model.newEFanceItem(vin, fanceName, city, rad, address, type, position, new BaseResponseCallback<BaseResponse>() {
			@Override
			public void onNext(BaseResponse response) {
				if (view == null)
					return;
				view.hideLoading();
				view.showMessage("新建电子围栏成功");
				// On success the view shows a fixed confirmation text and closes, so no response
				// data is handed back to it.
				view.finishView();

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
	 * view2, fenceNum and position are final so both callbacks can return them to the view
	 * unchanged, letting it act on the same CheckBox it passed in.
	 */
	public void updateFenceStatus(String vin, String fenceId, String opStatus, final CheckBox view2, final int fenceNum, final int position) {
		if (view == null) return;
		view.showLoading();
		model.updateFanceStatus(vin, fenceId, opStatus, new BaseResponseCallback<BaseResponse>() {

			@Override
			public void onNext(BaseResponse response) {
				if (view == null)
					return;

				view.hideLoading();

				view.showFenceStatusUpdated(response, view2, fenceNum, position);
			}

			@Override
			public void onError(Throwable e) {
				if (view == null){
					return;
				}

				view.hideLoading();
				ErrorHandler.handle(e);

				// A local response with status FAILED is built so the view gets the same
				// showFenceStatusUpdated call on failure as on success and can handle both
				// outcomes in one place.
				BaseResponse response = new BaseResponse();
				response.setStatus("FAILED");
				view.showFenceStatusUpdated(response, view2, fenceNum, position);
			}

		});
	}

	public void updateFence(String vin, String fenceId, String fanceName, String city, float rad, String address, String type, Geo position) {
		if (view == null) return;
		// Same flow as createFence, except that fenceId selects the fence being edited.
		model.updateEFanceItem(vin, fenceId, fanceName, city, rad, address, type, position, new BaseResponseCallback<BaseResponse>() {
			@Override
			public void onNext(BaseResponse response) {
				if (view == null) return;

				view.hideLoading();

				view.showMessage("操作电子围栏成功");
				view.finishView();
			}

			@Override
			public void onError(Throwable e) {
				if (view == null) return;

				view.hideLoading();
				ErrorHandler.handle(e);
			}

		});
	}

	public void deleteFence(String fenceId) {
		if (view == null) return;
		view.showLoading();
		model.deleteEFanceItem(fenceId, new BaseResponseCallback<BaseResponse>() {
			@Override
			public void onNext(BaseResponse response) {
				if (view == null)
					return;
				view.hideLoading();

				// The result is broadcast on the default EventBus under the key EFENCE_DELETE with
				// an empty payload instead of being sent to the view, so any registered subscriber
				// can react to the deletion.
				MessageEvent event = new MessageEvent("EFENCE_DELETE", "");
				EventBus.getDefault().post(event);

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


}
