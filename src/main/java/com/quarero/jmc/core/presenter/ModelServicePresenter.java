/*
 * Loads the services for a product code through the model and shows them in the view, hiding the
 * loading indicator on both success and error.
 */
package com.quarero.jmc.core.presenter;

import com.quarero.jmc.core.contract.ModelServiceContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

public class ModelServicePresenter extends BaseMvpPresenter<ModelServiceContract.ModelServiceService, ModelServiceContract.ModelServiceView> {

    public ModelServicePresenter(ModelServiceContract.ModelServiceService model, ModelServiceContract.ModelServiceView view, RxErrorHandler rxErrorHandler) {
        super(model, view);
    }

    public void loadModelServices(String productCode) {

        // Without a view, neither the loading indicator nor the request happens.
        if (view == null) return;

        view.showLoading();
        model.getModelServicebyVin_temp_msg(productCode,new BaseResponseCallback<ModelServicesResponse>(){
            public void handleModelServices(ModelServicesResponse modelServicesResponse) {
                    if (view == null) return;
                    view.hideLoading();
                    view.showModelServices(modelServicesResponse);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.hideLoading();
                // On error the view gets no call besides hideLoading, so it keeps whatever
                // services it showed before; the exception goes to ErrorHandler.
                ErrorHandler.handle(e);
            }

            @Override
            public void onNext(ModelServicesResponse modelServicesResponse) {
                handleModelServices(modelServicesResponse);
            }
        });
    }

}
