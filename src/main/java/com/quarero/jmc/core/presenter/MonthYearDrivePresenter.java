/*
 * Requests monthly and yearly drive summaries for a vehicle from the model and forwards each
 * result to the view. Each method returns at once when there is no view. Otherwise it registers a
 * callback that hides loading, then either displays the response or passes the failure to
 * ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.YearDriveInfoContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.MonthDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.YearDriveInfoResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class MonthYearDrivePresenter extends BaseMvpPresenter<YearDriveInfoContract.Api, YearDriveInfoContract.View2> {
    public MonthYearDrivePresenter(YearDriveInfoContract.Api model, YearDriveInfoContract.View2 view, RxErrorHandler handler) {
        super(model, view);
    }

    public void loadMonthDriveInfos(String vehicleId, long startTime, long endTime) {
        if (null == view) return;
        model.getMonthDriveInfos(vehicleId, startTime, endTime, new BaseResponseCallback<MonthDriveInfoResponse>() {
            public void onSuccess(MonthDriveInfoResponse response) {
                // Rechecked because the callback fires after the request, when view may be null;
                // without this the view calls would throw NullPointerException.
                if (null == view) return;
                view.hideLoading();
                view.showMonthDriveInfos(response);
            }

            @Override
            public void onError(Throwable t) {
                if (null == view) return;
                view.hideLoading();
                ErrorHandler.handle(t);
            }

            // Hands the emitted value on as a typed response.
            @Override
            public void onNext(MonthDriveInfoResponse result) {
                onSuccess((MonthDriveInfoResponse) result);
            }
        });
    }

    /**
     * Takes a year string alongside the time range and passes all four values to the model as
     * given; nothing here checks that the year agrees with startTime and endTime.
     */
    public void loadYearDriveInfo(String vehicleId, long startTime, long endTime, String year) {
        if (null == view) return;
        model.getYearDriveInfo(vehicleId, startTime, endTime, year, new BaseResponseCallback<YearDriveInfoResponse>() {
            public void onSuccess(YearDriveInfoResponse response) {
                if (null == view) return;
                view.hideLoading();
                view.showYearDriveInfo(response);
            }

            @Override
            public void onError(Throwable t) {
                // The failure path only clears loading here; any report the user sees comes from
                // ErrorHandler.handle.
                if (null == view) return;
                view.hideLoading();
                ErrorHandler.handle(t);
            }

            @Override
            public void onNext(YearDriveInfoResponse result) {
                onSuccess((YearDriveInfoResponse) result);
            }
        });
    }
}
