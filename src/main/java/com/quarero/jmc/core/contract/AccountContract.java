/*
 * Declares the account screen's view callbacks and the service behind it, which fetches account
 * info, uploads and downloads the avatar, and logs out. Each service method returns nothing and
 * reports through its callback; the callback's response type sets what the view is later shown.
 */
package com.quarero.jmc.core.contract;

import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.DownloadResponseCallback;
import com.quarero.jmc.core.model.entity.response.AccountResponse;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.UploadFileResponse;
import com.quarero.mvp.BaseView;

import java.io.File;

public interface AccountContract {


    interface AccountView extends BaseView {
        void showAccountInfo(AccountResponse.AccountVo accountVo);

        void showAvatarUrl(String url);

    }

    interface AccountService {
        void getAccountInfo(final BaseResponseCallback<AccountResponse> callback);

        void uploadAvatar(final File file, final BaseResponseCallback<UploadFileResponse> callback);

        void downloadAvatar(String avatarUrl, DownloadResponseCallback callback);

        void logout(String userId, final BaseResponseCallback<BaseResponse> callback);
    }
}
