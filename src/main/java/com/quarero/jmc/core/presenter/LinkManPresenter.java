/*
 * Updates the user's emergency contact through the model and reflects the result in the view.
 * updateEmergencyContact shows loading and calls updateLinkMan; the callback's onNext hands the
 * response to handleContactUpdated, which hides loading, shows a success message and finishes the
 * view, while onError hides loading and passes the throwable to ErrorHandler.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.jmc.core.contract.LinkManContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class LinkManPresenter extends BaseMvpPresenter<LinkManContract.Api, LinkManContract.View2>{

    public LinkManPresenter(LinkManContract.Api mModel, LinkManContract.View2 view, RxErrorHandler handleError, RxPermissions permissions) {
        super(mModel, view);
    }

    public void updateEmergencyContact(String name, String phone) {
        if (view == null)
        return;
        view.showLoading();
        // Every callback step checks view again, because the view can detach while the request is
        // in flight; a detached view gets no further calls.
        model.updateLinkMan(name, phone, new BaseResponseCallback<BaseResponse>() {
            public void handleContactUpdated(BaseResponse response) {
            	if (view == null)
            		return;
            	view.hideLoading();
            	view.showMessage("修改紧急联系人成功");
            	view.finishView();
            }

            @Override
            public void onError(Throwable e) {
            	if (view == null)
            		return;
            	view.hideLoading();
            	ErrorHandler.handle(e);
            }

			@Override
			public void onNext(BaseResponse t) {
				handleContactUpdated((BaseResponse) t);
			}
        });
    }

}
