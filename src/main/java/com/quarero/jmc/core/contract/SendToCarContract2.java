/*
 * Contract for sending data to the vehicle unit: Api forwards one SendMessage and reports a plain
 * BaseResponse; View2 declares nothing beyond BaseView.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.sedToCar.SendMessage;
import com.quarero.mvp.BaseView;

/**
 * @desc 发送数据到车机模块契约类
 */
public interface SendToCarContract2 {

    interface View2 extends BaseView {
    }

    interface Api {

        //发送数据到车机
        void sendToCar(SendMessage sendMessage, BaseResponseCallback<BaseResponse> callback);

    }
}
