/*
 * Presenter for roadside rescue. It loads rescue data for a type and coordinates from the service
 * and shows it in the view, and it submits a rescue request. Both requests use a service callback
 * that first checks the view is still attached, then hides loading before updating the view;
 * errors go to ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.RoadRescueContract.RoadRescueService;
import com.quarero.jmc.core.contract.RoadRescueContract.RoadRescueView;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.ServiceStation;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.KoriyasuListResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RoadRescuePresenter extends BaseMvpPresenter<RoadRescueService, RoadRescueView> {

    private long timeout = 10;

    @Inject
    public RoadRescuePresenter(RoadRescueService model, RoadRescueView view, RxErrorHandler rxErrorHandler, RxPermissions rxPermissions) {
        super(model, view);
    }

    public void requestRoadRescueList(String type, String lng, String lat) {
        if (view == null) {
            return;
        }
        // Coordinates are passed as strings, longitude before latitude, exactly as received.
        model.getRoadRescueList(type, lng, lat, new BaseResponseCallback<KoriyasuListResponse>() {

            @Override
            public void onNext(KoriyasuListResponse getVerifyCodeResponse) {
                if (view == null) {
                    return;
                }

                view.hideLoading();

                // Exact status match; on any other status the view only has its loading hidden and
                // keeps its previous lists.
                if (getVerifyCodeResponse.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    List<ServiceStation> station = getVerifyCodeResponse.getServiceStationInfoVOList();

                    // The response carries a single phone number, which is wrapped in a one-item
                    // list because the view takes a list.
                    List<String> telphone = new ArrayList<>();
                    telphone.add(getVerifyCodeResponse.getTelphone());
                    view.showRescueItems(telphone);
                    // Stations are passed on as the response returns them, without filtering or
                    // sorting.
                    view.showRoadRescueStations(station);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }

    /**
     * rescueTypes is not sent to the service. It is handed back to the view after the request
     * finishes, whether it succeeded or failed, so the type list is shown again either way.
     */
    public void addRescueSheet(final List<String> rescueTypes, String rescueType, String lng, String lat, String reason, String phone) {
        if (view == null) {
            return;
        }

        view.showLoading();

        model.addSheet(rescueType, lng, lat, reason, phone, new BaseResponseCallback<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (view == null) {
                    return;
                }

                // Any delivered response counts as done here; its status is not inspected.
                view.hideLoading();
                view.showRescueTypes(rescueTypes);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }

                view.hideLoading();
                view.showRescueTypes(rescueTypes);
                // The exception's own message is shown to the user before ErrorHandler also
                // handles the error.
                view.showMessage(e.getMessage());
                ErrorHandler.handle(e);
            }
        });
    }
}
