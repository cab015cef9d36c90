/*
 * Contract for message settings: the Api request takes nothing but its callback, and View2 shows a
 * MsgTypeSetItemResponse, the type that request yields.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 消息设置模块契约类
 */
public interface MessageSettingsContract {

    interface View2 extends BaseView {

        void showMsgSetTypeList(MsgTypeSetItemResponse msgTypeSetItemResponse);

    }

    interface Api {

        //获取消息设置列表
        void getMsgSetTypeList(BaseResponseCallback<MsgTypeSetItemResponse> callback);

    }
}
