/*
 * Declares a view that shows model services and a service that fetches them for a vin, delivering
 * a ModelServicesResponse through the callback.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.mvp.BaseView;

public interface ModelServiceContract {
    interface ModelServiceView extends BaseView {
        void showModelServices(ModelServicesResponse response);
    }

    interface ModelServiceService {
        void getModelServicebyVin_temp_msg(String vin, BaseResponseCallback<ModelServicesResponse> callback);
    }
}
