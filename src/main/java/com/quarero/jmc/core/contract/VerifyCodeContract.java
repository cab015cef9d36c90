/*
 * Declares a service with the same two methods and signatures as PinVerifyContract's; the view
 * differs only in having onVerifyCodeSent instead of onPinVerified.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.mvp.BaseView;

public interface VerifyCodeContract {

    interface VerifyCodeView extends BaseView {

        void openActivity(Class target);

        void onVerifyCodeSent();
    }

    interface VerifyCodeService {
        void getVerifyCodeByPin(String pin, String mobile, final BaseResponseCallback<GetVerifyCodeResponse> callback);

        void checkVerifyCode(String pin, String mobile, String verifyCode, String fromName, Class target, final BaseResponseCallback<BaseResponse> callback);
    }
}
