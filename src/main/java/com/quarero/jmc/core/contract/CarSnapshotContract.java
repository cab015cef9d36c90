/*
 * Declares a view that shows a vehicle snapshot and a service that fetches it by vin, user and
 * time, returning a CarSnapshotResponse through the callback.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.mvp.BaseView;

/**
 * 车辆状态火车快照数据监控 MVP 模块
 */

public interface CarSnapshotContract {

    interface CarSnapshotView extends BaseView {
        void showSnapshot(CarSnapshotResponse model);
    }

    interface CarSnapshotService {
        void getVehicleSnapshotData(String vin, String user,String time, final BaseResponseCallback<CarSnapshotResponse> callback);
    }
}
