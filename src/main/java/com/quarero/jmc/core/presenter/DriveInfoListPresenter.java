/*
 * Loads two kinds of drive data for a vehicle over a time range and pushes each result to the
 * view. Each load method returns at once when there is no view; otherwise it shows loading and
 * hands the model a callback. That callback hides loading, then either passes the response to the
 * view or gives the error to ErrorHandler. The presenter keeps no state of its own beyond the
 * model and view held by its base class.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.DriveInfoListContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.DayDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.DriveInfoListResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class DriveInfoListPresenter extends BaseMvpPresenter<DriveInfoListContract.Api, DriveInfoListContract.View2> {
    public DriveInfoListPresenter(DriveInfoListContract.Api model, DriveInfoListContract.View2 view, RxErrorHandler handler) {
        super(model, view);
    }

    /**
     * startTime and endTime go to the model unchanged as long values, and nothing here checks
     * them, so an end before the start is left to the model.
     */
    public void loadDriveInfoList(String vehicleId, long startTime, long endTime) {
        if (null == view) return;
        view.showLoading();
        model.getDriveInfoList(vehicleId, startTime, endTime, new BaseResponseCallback<DriveInfoListResponse>() {
            public void onSuccess(DriveInfoListResponse response) {
                // Checked again because the callback runs after the request, when the view may
                // have become null; without this the view calls below would throw
                // NullPointerException.
                if (null == view) return;
                view.hideLoading();
                view.showDriveInfoList(response);
            }

            @Override
            public void onError(Throwable t) {
                if (null == view) return;
                view.hideLoading();
                ErrorHandler.handle(t);
            }

            // Hands the emitted value on as a typed response.
            @Override
            public void onNext(DriveInfoListResponse result) {
                onSuccess((DriveInfoListResponse) result);
            }
        });
    }

    public void loadDayDriveInfos(String vehicleId, long startTime, long endTime) {
        if (null == view) return;
        view.showLoading();
        model.getDayDriveInfos(vehicleId, startTime, endTime, new BaseResponseCallback<DayDriveInfoResponse>() {
            public void onSuccess(DayDriveInfoResponse response) {
                if (null == view) return;
                view.hideLoading();
                view.showDayDriveInfos(response);
            }

            @Override
            public void onError(Throwable t) {
                if (null == view) return;
                view.hideLoading();
                ErrorHandler.handle(t);
            }

            @Override
            public void onNext(DayDriveInfoResponse result) {
                onSuccess((DayDriveInfoResponse) result);
            }
        });
    }
}
