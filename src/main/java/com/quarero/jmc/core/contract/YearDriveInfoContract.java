/*
 * Contract for yearly driving statistics: Api fetches monthly figures and a yearly summary for a
 * vin over a startTime to endTime window, and View2 shows each response type.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.MonthDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.YearDriveInfoResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 车辆驾驶信息模块契约类
 */
public interface YearDriveInfoContract {

    interface View2 extends BaseView {

        //展示车辆月驾驶信息
        void showMonthDriveInfos(MonthDriveInfoResponse monthDriveInfoResponse);

        //展示车辆年驾驶信息
        void showYearDriveInfo(YearDriveInfoResponse dayDriveInfoResponse);
    }

    interface Api {

        //获取车辆月驾驶信息
        void getMonthDriveInfos(String vin, long startTime, long endTime, BaseResponseCallback<MonthDriveInfoResponse> callback);

        /**
         * Adds a type String to the time window; this signature does not fix its allowed values.
         */
        void getYearDriveInfo(String vin, long startTime, long endTime,String type, BaseResponseCallback<YearDriveInfoResponse> callback);

    }
}
