/*
 * Contract for the drive-history list: Api returns a list of drive records and daily drive info
 * for a vin within a time window, each through its typed callback, and View2 shows each result
 * type.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.DayDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.DriveInfoListResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 车辆历史驾驶信息列表模块契约类
 */
public interface DriveInfoListContract {

    interface View2 extends BaseView {

        //展示车辆历史驾驶信息列表
        void showDriveInfoList(DriveInfoListResponse driveInfoListResponse);

        //展示车辆每天驾驶信息
        void showDayDriveInfos(DayDriveInfoResponse dayDriveInfoResponse);
    }

    /**
     * getDayDriveInfos has the same signature as in DriveInfoContract, so in Java one class can
     * implement both Api interfaces with a single method.
     */
    interface Api {

        //获取车辆历史驾驶信息
        void getDriveInfoList(String vin, long startTime, long endTime, BaseResponseCallback<DriveInfoListResponse> callback);

        //获取车辆每天驾驶信息
        void getDayDriveInfos(String vin, long startTime, long endTime, BaseResponseCallback<DayDriveInfoResponse> callback);
    }
}
