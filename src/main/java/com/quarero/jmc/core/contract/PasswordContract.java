/*
 * Declares a view that shows a countdown in seconds and a service that requests verification codes
 * and changes the password or PIN. Codes are requested either by mobile, vin and type or by pin
 * and mobile. Every call answers through a callback.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.mvp.BaseView;

/**
 * 找回密码 MVP 模块
 */

public interface PasswordContract {


    interface PasswordView extends BaseView {
        void showPasswordCountdown(int sec);
    }

    interface PasswordService {
        void getVerifyCode(String mobile, String vin, String type, final BaseResponseCallback<GetVerifyCodeResponse> callback);

        void getVerifyCodeByPin(String pin, String mobile, final BaseResponseCallback<GetVerifyCodeResponse> callback);

        /**
         * Reset needs a verification code, while updatePassword below takes the old password in
         * its place; both send the new password together with its confirmation.
         */
        void resetPassword(String mobile, String verCode, String pin, String password, String confirmPassword, final BaseResponseCallback<BaseResponse> callback);

        void resetPIN(String mobile, String verCode, String pin, String oldPin, String newPin, String confirmPin, final BaseResponseCallback<BaseResponse> callback);

        void updatePassword(String mobile, String oldPassword, String pin, String password, String confirmPassword, final BaseResponseCallback<BaseResponse> callback);
    }
}
