/*
 * Declares PIN verification: the service requests a code for a pin and mobile and then checks it,
 * passing fromName and a target Class along. The view has openActivity taking a Class and
 * onPinVerified.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.mvp.BaseView;

/**
 * Pin 验证 MVP模块
 */

public interface PinVerifyContract {

    interface PinVerifyView extends BaseView {

        void openActivity(Class target);

        void onPinVerified();
    }

    interface PinVerifyService {
        void getVerifyCodeByPin(String pin, String mobile, final BaseResponseCallback<GetVerifyCodeResponse> callback);

        void checkVerifyCode(String pin, String mobile, String verifyCode, String fromName, Class target, final BaseResponseCallback<BaseResponse> callback);
    }
}
