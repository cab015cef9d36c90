/*
 * Declares remote vehicle control: the view shows a snapshot, a control dialog for a RemoteCommand
 * with hint text, and a finish hook. The service fetches the snapshot and accounting data, sends a
 * control request, and polls for the result. Every service call answers through a callback.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.ServiceAccountingResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResponse;
import com.quarero.jmc.core.model.entity.response.VehicleControlResultResponse;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.mvp.BaseView;

/**
 * 车辆远程控制 MVP模块
 */

public interface VehicleControlContract {

    interface VehicleControlView extends BaseView {

        void showSnapshot(CarSnapshotResponse model);

        void showControlDialog(RemoteCommand command, String hintText);

        void onControlFinished();
    }

    interface VehicleControlService {
        void getVehicleSnapshotData(String vin, String uuid, String time, final BaseResponseCallback<CarSnapshotResponse> callback);

        void serviceAccounting(String vin, String uuid, String time, final BaseResponseCallback<ServiceAccountingResponse> callback);

        /**
         * The command to run is picked by serviceCode; vin, uuid and time follow in the same order
         * as the two calls above.
         */
        void requestControl(String serviceCode, String vin, String uuid, String time, final BaseResponseCallback<VehicleControlResponse> callback);

        /**
         * The only key is the vin; no id from requestControl is passed in.
         */
        void pollingControlResult(String vin, final BaseResponseCallback<VehicleControlResultResponse> callback);
    }
}
