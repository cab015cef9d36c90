/*
 * Loads snapshot data for one vehicle, identified by VIN, over a date range and hands the response
 * to CarSnapshotView. Loading is shown before the request and hidden in both callbacks, and each
 * callback first checks that the view is still attached. Errors are forwarded to the static
 * ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.CarSnapshotContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import javax.inject.Inject;

public class CarSnapshotPresenter extends BaseMvpPresenter<CarSnapshotContract.CarSnapshotService, CarSnapshotContract.CarSnapshotView> {

    private RxErrorHandler errorHandler;
    private RxPermissions permissions;

    @Inject
    public CarSnapshotPresenter(CarSnapshotContract.CarSnapshotService model, CarSnapshotContract.CarSnapshotView view, RxErrorHandler errorHandler, RxPermissions permissions) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.permissions = permissions;
    }

    /**
     * vin, startDate and endDate are passed to the model unchanged; this method does no format or
     * range check on them.
     */
    public void loadVehicleSnapshot(String vin, String startDate, String endDate) {
        if (view == null)
            return;

        view.showLoading();

        model.getVehicleSnapshotData(vin, startDate, endDate, new BaseResponseCallback<CarSnapshotResponse>() {

            @Override
            public void onNext(CarSnapshotResponse response) {
                if (null == view)
                    return;

                view.hideLoading();
                // The whole response goes to the view without a status check, so handling of a
                // non-success status is left to showSnapshot.
                view.showSnapshot(response);
            }

            @Override
            public void onError(Throwable e) {
                if (null == view)
                    return;

                view.hideLoading();
                ErrorHandler.handle(e);
            }

        });
    }
}
