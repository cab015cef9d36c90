/*
 * Pairs an appointment view that adds nothing to BaseView with a service that fetches maintenance
 * times and submits an appointment.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.request.AppointVoRequest;
import com.quarero.jmc.core.model.entity.request.MaintainTimeRequest;
import com.quarero.jmc.core.model.entity.response.MaintainTimeResponse;
import com.quarero.mvp.BaseView;

/**
 * 预约保养 发起预约 MVP 模块
 */

public interface AppointmentContract {

    interface AppointmentView extends BaseView {
    }

    interface AppointmentService {
        void getMaintainTime(MaintainTimeRequest request, final BaseResponseCallback<MaintainTimeResponse> callback);
        /**
         * Takes a raw BaseResponseCallback, so no response type is fixed here.
         */
        void addAppoint(AppointVoRequest request, final BaseResponseCallback callback);

    }
}
