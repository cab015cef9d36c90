/*
 * Declares a send-to-car service with sendToCar and shareLocation, both taking a SendMessage and
 * answering with a BaseResponse; the view adds nothing to BaseView.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.sedToCar.SendMessage;
import com.quarero.mvp.BaseView;

/**
 * POI 发送到车 共享位置 MVP 模块
 */

public interface SendToCarContract {

    interface SendToCarView extends BaseView {

    }

    interface SendToCarService {

        void sendToCar(SendMessage sendMessage, final BaseResponseCallback<BaseResponse> callback);
        void shareLocation(SendMessage sendMessage, final BaseResponseCallback<BaseResponse> callback);
    }
}
