/*
 * Asks the model whether versionName needs an update and passes the UpdateResponse to the view,
 * hiding the loading indicator on both outcomes.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.UpdateContract;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.UpdateResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class VersionCheckPresenter extends BaseMvpPresenter<UpdateContract.UpdateService, UpdateContract.UpdateView> {

	
	public VersionCheckPresenter(UpdateContract.UpdateService model, UpdateContract.UpdateView view, RxErrorHandler handler){
		super(model, view);
	}

	public void checkVersion2(String versionName) {
		if (null == view) return;
		
		view.showLoading();
		model.checkVersion(versionName, new BaseResponseCallback<UpdateResponse>() {
			@Override
			public void onNext(UpdateResponse o) {
				onVersionChecked(o);
			}

			// The view is checked again because it may have detached while the check ran; the
			// response is passed on without its status being inspected.
			private void onVersionChecked(UpdateResponse o) {
				if (null == view) return;

				view.hideLoading();
				view.showUpdate(o);
			}

			@Override
			public void onError(Throwable e) {
				// On failure only the loading indicator is hidden: no message is shown and
				// ErrorHandler is not called.
				if (null == view) return;

				view.hideLoading();
			}
		});
	}
}
