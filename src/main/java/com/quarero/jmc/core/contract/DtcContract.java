/*
 * Declares a view that shows ECU fault-code data and a service that fetches it.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.EcuDatasResponse;
import com.quarero.mvp.BaseView;

/**
 * 故障码 MVP 模块
 */

public interface DtcContract {

    interface DtcView extends BaseView {
        void showDtcData(EcuDatasResponse model);

    }

    interface DtcService {
        /**
         * Arguments go vin, time, user, unlike CarSnapshotService, which takes user before time.
         */
        void getVehicleDTCData(String vin, String time, String user, final BaseResponseCallback<EcuDatasResponse> callback);
    }
}
