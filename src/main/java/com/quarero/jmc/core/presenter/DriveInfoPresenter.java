/*
 * Fetches per-day and per-month drive data for a vehicle in a time range and sends each response
 * to the matching view method. Both load methods return early when there is no view. Otherwise
 * they give the model a callback that hides loading, then either shows the data or passes the
 * error to ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.DriveInfoContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.DayDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.MonthDriveInfoResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class DriveInfoPresenter extends BaseMvpPresenter<DriveInfoContract.Api, DriveInfoContract.View2> {
    public DriveInfoPresenter(DriveInfoContract.Api model, DriveInfoContract.View2 view, RxErrorHandler handler) {
        super(model, view);
    }

    public void loadDayDriveInfos(String vehicleId, long startTime, long endTime) {
        if (null == view) return;
        model.getDayDriveInfos(vehicleId, startTime, endTime, new BaseResponseCallback<DayDriveInfoResponse>() {
            public void onSuccess(DayDriveInfoResponse response) {
                // Rechecked inside the callback because it runs after the request, when the view
                // may have become null; the calls below would otherwise throw
                // NullPointerException.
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

            // Hands the emitted value on as a typed response.
            @Override
            public void onNext(DayDriveInfoResponse result) {
                onSuccess((DayDriveInfoResponse) result);
            }
        });
    }

    /**
     * Follows the same steps as loadDayDriveInfos but asks the model for month data and delivers
     * it through showMonthDriveInfos.
     */
    public void loadMonthDriveInfos(String vehicleId, long startTime, long endTime) {
        if (null == view) return;
        model.getMonthDriveInfos(vehicleId, startTime, endTime, new BaseResponseCallback<MonthDriveInfoResponse>() {
            public void onSuccess(MonthDriveInfoResponse response) {
                if (null == view) return;
                view.hideLoading();
                view.showMonthDriveInfos(response);
            }

            @Override
            public void onError(Throwable t) {
                // On failure the view itself only gets hideLoading; what the user learns of the
                // error depends on ErrorHandler.handle.
                if (null == view) return;
                view.hideLoading();
                ErrorHandler.handle(t);
            }

            @Override
            public void onNext(MonthDriveInfoResponse result) {
                onSuccess((MonthDriveInfoResponse) result);
            }
        });
    }
}
