/*
 * Declares one Api request that updates a contact name for a phone through a BaseResponseCallback;
 * View2 adds nothing to BaseView.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.mvp.BaseView;

/**
 * @desc 联系人模块契约类
 */
public interface LinkManContract {

    interface View2 extends BaseView {

    }

    interface Api {

        //修改联系人数据
        void updateLinkMan(String phone, String linkManName2, BaseResponseCallback<BaseResponse> callback);

    }
}
