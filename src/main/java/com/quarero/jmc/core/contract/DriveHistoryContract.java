/*
 * Contract for driving history: Api fetches historic and latest driving info for one vin, and
 * View2 has one show method per response type.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.HistoryDriveInfoResponse;
import com.quarero.jmc.core.model.entity.response.LastDriveInfoResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 车辆历史驾驶信息模块契约类
 */
public interface DriveHistoryContract {

    interface View2 extends BaseView {

        //展示车辆历史驾驶信息
        void showHistoryDriveInfo(HistoryDriveInfoResponse historyDriveInfoResponse);

        //展示车辆最新驾驶信息
        void showLastDriveInfo(LastDriveInfoResponse lastDriveInfoResponse);
    }

    /**
     * Both requests are keyed by vin alone, with no time window, unlike the drive-info contracts
     * that take startTime and endTime.
     */
    interface Api {

        //获取车辆历史驾驶信息
        void getHistoryDriveInfo(String vin, BaseResponseCallback<HistoryDriveInfoResponse> callback);

        //获取车辆最新驾驶信息
        void getLastDriveInfo(String vin, BaseResponseCallback<LastDriveInfoResponse> callback);
    }
}
