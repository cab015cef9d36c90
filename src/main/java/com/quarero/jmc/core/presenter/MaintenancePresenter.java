/*
 * Fetches a vehicle's maintenance history and its maintenance reservations by VIN and shows them
 * in View2. Both methods follow the same order: return early if no view is attached, show loading,
 * call the Api model, and then in the callback check the view again, hide loading and pass the
 * list on only when the status equals the success status. Errors hide loading and are forwarded to
 * ErrorHandler. The two requests are independent, and each reply calls hideLoading on its own.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.MaintenanceContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.AppointHistoryVo;
import com.quarero.jmc.core.model.entity.AppointVo;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.MaintenanceHistoryResponse;
import com.quarero.jmc.core.model.entity.response.MaintenanceReserveResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.List;

import javax.inject.Inject;

public class MaintenancePresenter
        extends BaseMvpPresenter<MaintenanceContract.Api, MaintenanceContract.View2> {

    @Inject
    public MaintenancePresenter(MaintenanceContract.Api model, MaintenanceContract.View2 view, RxErrorHandler errorHandler, RxPermissions permissions) {
        super(model, view);
    }

    /**
     * Shows past maintenance entries as AppointHistoryVo items for the given VIN.
     */
    public void loadMaintenanceHistory(String vin) {
        if (view == null)
            return;

        view.showLoading();

        model.getMaintenanceHistoryList(vin, new BaseResponseCallback<MaintenanceHistoryResponse>() {

            @Override
            public void onNext(MaintenanceHistoryResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                // A non-success status hides loading and shows neither data nor an error message.
                if (response.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    List<AppointHistoryVo> appointVoList = response.getAppointVoList();
                    // The list is forwarded as returned, with no null or empty check in this code.
                    view.showMaintenanceHistory(appointVoList);
                }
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
     * Same flow as loadMaintenanceHistory, but for reservations, which are shown as AppointVo
     * items.
     */
    public void loadMaintenanceReserve(String vin) {
        if (view == null)
            return;

        view.showLoading();

        model.getMaintenanceReserveList(vin, new BaseResponseCallback<MaintenanceReserveResponse>() {

            @Override
            public void onNext(MaintenanceReserveResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                // The status is compared with exact, case-sensitive equals against the success
                // status string.
                if (response.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    List<AppointVo> appointVoList = response.getAppointVoList();
                    view.showMaintenanceReserve(appointVoList);
                }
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
