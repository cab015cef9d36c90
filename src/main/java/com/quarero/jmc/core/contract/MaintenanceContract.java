/*
 * Contract for maintenance records: Api fetches history and reservation responses for a vin, while
 * View2 takes plain lists of AppointHistoryVo and AppointVo.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.AppointHistoryVo;
import com.quarero.jmc.core.model.entity.AppointVo;
import com.quarero.jmc.core.model.entity.response.MaintenanceHistoryResponse;
import com.quarero.jmc.core.model.entity.response.MaintenanceReserveResponse;
import com.quarero.mvp.BaseView;

import java.util.List;

/**
 * @desc 保养模块契约类
 */
public interface MaintenanceContract {

    interface View2 extends BaseView {

        /**
         * Takes a list rather than a MaintenanceHistoryResponse, so the response is unwrapped
         * before the view sees it; showMaintenanceReserve works the same way.
         */
        void showMaintenanceHistory(List<AppointHistoryVo> appointHistoryVoList);

        void showMaintenanceReserve(List<AppointVo> appointVoList);
    }

    interface Api {

        //获取保养历史记录
        void getMaintenanceHistoryList(String vin, BaseResponseCallback<MaintenanceHistoryResponse> callback);

        //获取预约保养记录
        void getMaintenanceReserveList(String vin, BaseResponseCallback<MaintenanceReserveResponse> callback);
    }
}
