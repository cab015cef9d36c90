/*
 * Declares registration: the view shows a countdown in seconds; the service requests a code and
 * registers with mobile, code, pin, password, its confirmation and vin.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.GetVerifyCodeResponse;
import com.quarero.mvp.BaseView;

/**
 * 注册 MVP模块
 */

public interface RegisterContract {

    interface RegisterView extends BaseView {

        void showRegisterCountdown(int sec);
    }

    interface RegisterService {

        void getVerifyCodeIgnoreMobile(String mobile, String vin, String type, final BaseResponseCallback<GetVerifyCodeResponse> callback);

        void register(String mobile, String verCode, String pin, String password, String confirmPassword, String vin, final BaseResponseCallback<BaseResponse> callback);
    }
}
