/*
 * Fetches diagnostic trouble code data for one vehicle ECU and hands the result, or null on
 * failure, to the view's showDtcData.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.DtcContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.EcuDatasResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class EcuDtcPresenter extends BaseMvpPresenter<DtcContract.DtcService, DtcContract.DtcView> {

    public EcuDtcPresenter(DtcContract.DtcService model, DtcContract.DtcView view, RxErrorHandler rxErrorHandler, RxPermissions permissions) {
        super(model, view);
    }

    public void loadEcuDatas(String vin,String ecuType, String dtcType) {

        // With no view, no request is made.
        if (view == null) return;

        // No loading indicator is shown in this method, yet both callbacks hide one.
        model.getVehicleDTCData(vin,ecuType, dtcType,new BaseResponseCallback<EcuDatasResponse>(){
            public void handleEcuDatas(EcuDatasResponse ecuDatasResponse) {
                if (view == null) return;
                // Both login modes make the same two view calls in the same order.
                if(UserContext.loginType.equals(UserContext.LoginType.MOCK)){
                    if (view!=null){
                        view.hideLoading();
                        view.showDtcData(ecuDatasResponse);
                    }
                }else {
                    view.hideLoading();
                    view.showDtcData(ecuDatasResponse);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.hideLoading();
                ErrorHandler.handle(e);
                // null is the failure signal to the view, sent after ErrorHandler has handled the
                // exception, so showDtcData must accept it.
                view.showDtcData(null);
            }

            @Override
            public void onNext(EcuDatasResponse ecuDatasResponse) {
                handleEcuDatas(ecuDatasResponse);
            }
        });
    }
}
