/*
 * Declares a view that shows update info and a service that checks a version string, answering
 * with an UpdateResponse.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.UpdateResponse;
import com.quarero.mvp.BaseView;

public interface UpdateContract {

    interface UpdateView extends BaseView {
        void showUpdate(UpdateResponse response);
    }

    interface UpdateService {
        void checkVersion(String version, final BaseResponseCallback<UpdateResponse> callback);
    }
}
