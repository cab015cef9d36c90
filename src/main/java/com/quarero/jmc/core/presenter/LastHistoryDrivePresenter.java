/*
 * Loads a vehicle's latest drive and its drive history and passes each response to the view. Each
 * load shows loading and hands the model a callback keyed only by vehicle id. On completion that
 * callback hides loading, then either displays the data or sends the error to ErrorHandler. Both
 * methods return early when view is null, and the callbacks check again because they run later.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.DriveHistoryContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.HistoryDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.LastDriveInfoResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class LastHistoryDrivePresenter extends BaseMvpPresenter<DriveHistoryContract.Api, DriveHistoryContract.View2> {
    public LastHistoryDrivePresenter(DriveHistoryContract.Api model, DriveHistoryContract.View2 view, RxErrorHandler handler) {
        super(model, view);
    }

    /**
     * This request carries only the vehicle id, with no time range; the id is passed through
     * without any check.
     */
    public void loadLastDriveInfo(String vehicleId) {
        if (null == view) return;
        view.showLoading();
        model.getLastDriveInfo(vehicleId, new BaseResponseCallback<LastDriveInfoResponse>() {
            public void onSuccess(LastDriveInfoResponse response) {
                if (null == view) return;
                view.hideLoading();
                view.showLastDriveInfo(response);
            }

            @Override
            public void onError(Throwable t) {
                if (null == view) return;
                view.hideLoading();
                ErrorHandler.handle(t);
            }

            // Hands the emitted value on as a typed response.
            @Override
            public void onNext(LastDriveInfoResponse result) {
                onSuccess((LastDriveInfoResponse) result);
            }
        });
    }

    /**
     * Follows the same steps as loadLastDriveInfo but for history data, which it delivers through
     * showHistoryDriveInfo.
     */
    public void loadHistoryDriveInfo(String vehicleId) {
        if (null == view) return;
        view.showLoading();
        model.getHistoryDriveInfo(vehicleId, new BaseResponseCallback<HistoryDriveInfoResponse>() {
            public void onSuccess(HistoryDriveInfoResponse response) {
                if (null == view) return;
                view.hideLoading();
                view.showHistoryDriveInfo(response);
            }

            @Override
            public void onError(Throwable t) {
                // hideLoading runs before ErrorHandler.handle, so the loading state is already
                // cleared even if handling throws.
                if (null == view) return;
                view.hideLoading();
                ErrorHandler.handle(t);
            }

            @Override
            public void onNext(HistoryDriveInfoResponse result) {
                onSuccess((HistoryDriveInfoResponse) result);
            }
        });
    }
}
