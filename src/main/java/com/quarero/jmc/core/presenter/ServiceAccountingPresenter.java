/*
 * Requests service accounting for a remote command, then either opens the view's accounting dialog
 * or shows a quota message. requestServiceAccounting shows loading and calls the model; onNext
 * routes to handleAccountingResult, and onError hides loading and passes the throwable to
 * ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.ServiceAccountingContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.util.List;

public class ServiceAccountingPresenter extends BaseMvpPresenter<ServiceAccountingContract.Api, ServiceAccountingContract.View2>{

    public ServiceAccountingPresenter(ServiceAccountingContract.Api mModel, ServiceAccountingContract.View2 view, RxErrorHandler handleError) {
        super(mModel, view);
    }

    public void requestServiceAccounting(String vin, String userId, final RemoteCommand command) {
        if (view == null)
            return;
        view.showLoading();
        // The model receives userId, then vin, then the command's code; the command is final so
        // the callback can hand it to the dialog.
        model.serviceAccounting(userId, vin, command.getCode(), new BaseResponseCallback<ServiceAccountingResponse>() {
            public void handleAccountingResult(ServiceAccountingResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                
                // Status is compared ignoring case; anything but SUCCEED shows the quota message
                // and stops before the sids list is read.
                if (!response.getStatus().equalsIgnoreCase("SUCCEED")) {
                    view.showMessage("你本月流量已超出套餐值，请购买流量.");
                    return;
                }
                
                List<ServiceAccountingResponse.ServiceAccounting> list = response.getSids();
                // A null or empty sids list also shows the quota message; only a SUCCEED response
                // with at least one entry opens the dialog, with the command and the response PIN.
                if (list == null || list.size() == 0) {
                    view.showMessage("你本月流量已超出套餐值，请购买流量.");
                    return;
                }
                view.showAccountingDialog(command, response.getPin());
            }

            @Override
            public void onNext(ServiceAccountingResponse t) {
                handleAccountingResult((ServiceAccountingResponse) t);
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
