/*
 * Contract for per-vehicle driving statistics: Api requests monthly and daily figures for a vin
 * over a startTime to endTime window, and View2 has a matching show method for each response type.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.DayDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.MonthDriveInfoResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 车辆驾驶信息模块契约类
 */
public interface DriveInfoContract {

    interface View2 extends BaseView {

        //展示车辆月驾驶信息
        void showMonthDriveInfos(MonthDriveInfoResponse monthDriveInfoResponse);

        //展示车辆每天驾驶信息
        void showDayDriveInfos(DayDriveInfoResponse dayDriveInfoResponse);
    }

    /**
     * startTime and endTime are longs whose unit and ordering the signatures leave to the
     * implementation.
     */
    interface Api {

        //获取车辆月驾驶信息
        void getMonthDriveInfos(String vin, long startTime, long endTime, BaseResponseCallback<MonthDriveInfoResponse> callback);

        //获取车辆每天驾驶信息
        void getDayDriveInfos(String vin, long startTime, long endTime, BaseResponseCallback<DayDriveInfoResponse> callback);
    }
}
