/*
 * Drives the account screen by asking the injected AccountService model for data and handing each
 * asynchronous reply to the AccountView held by the BaseMvpPresenter base. Every callback checks
 * view for null again before using it, because the view can detach between the request and the
 * reply. Failures hide the loading indicator and are passed to the static ErrorHandler, except for
 * avatar downloads, whose errors are dropped. A successful logout also overwrites the saved
 * "password" preference and sends the activity stack back to LoginActivity.
 */
package com.quarero.jmc.core.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quarero.jmc.core.app.ActivityStack;
import com.quarero.jmc.core.contract.AccountContract;
import com.quarero.jmc.core.exception.ErrorHandler;
import com.quarero.jmc.core.model.api.service.BaseResponseCallback;
import com.quarero.jmc.core.model.api.service.DownloadResponseCallback;
import com.quarero.jmc.core.model.entity.response.AccountResponse;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.DownloadFileResponse;
import com.quarero.jmc.core.model.entity.response.UploadFileResponse;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.activity.LoginActivity;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;

import java.io.File;

import javax.inject.Inject;

public class AccountPresenter extends BaseMvpPresenter<AccountContract.AccountService, AccountContract.AccountView> {

    @Inject
    public AccountPresenter(AccountContract.AccountService model, AccountContract.AccountView view, RxErrorHandler errorHandler) {
        super(model, view);
    }

    /**
     * This method never calls showLoading itself, yet both callbacks call hideLoading, so the
     * reply always clears any indicator that was already showing.
     */
    public void loadAccountInfo() {
        if (view == null)
            return;

        model.getAccountInfo(new BaseResponseCallback<AccountResponse>() {
            @Override
            public void onNext(AccountResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                final AccountResponse.AccountVo accountVo = response.getAccountVo();
                // A reply without an AccountVo only hides loading and leaves the shown account
                // info as it was.
                if (accountVo != null) {
                    view.showAccountInfo(accountVo);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                view.hideLoading();
                ErrorHandler.handle(e);
            }

        });
    }

    /**
     * Shows loading, then uploads the file; success shows a fixed confirmation text, and failure
     * goes to ErrorHandler once loading is hidden.
     */
    public void uploadAvatar2(File file) {
        view.showLoading();
        model.uploadAvatar(file, new BaseResponseCallback<UploadFileResponse>() {
            @Override
            public void onNext(UploadFileResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                view.showMessage("上传头像成功");
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });

    }

    /**
     * Downloads the avatar at avatarUrl and passes the saved file's path to showAvatarUrl; this
     * path neither shows nor hides loading.
     */
    public void loadAvatar(String avatarUrl) {
        if (view == null)
            return;

        model.downloadAvatar(avatarUrl, new DownloadResponseCallback<DownloadFileResponse>() {

            // Byte progress (read out of count, plus the done flag) is ignored, so the view gets
            // no progress updates.
            @Override
            public void onLoading(long read, long count, boolean done) {

            }

            @Override
            public void onNext(DownloadFileResponse response) {
                if (view == null)
                    return;

                // The status is compared case-insensitively here, unlike the exact equals in
                // logout2; any other status leaves the avatar unchanged.
                if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                    view.showAvatarUrl(response.getFileInfo().getFilePath());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Download errors are swallowed, so nothing is shown and ErrorHandler is not
                // called.
                if (view == null) return;
            }
        });
    }

    /**
     * context is captured by the callback and is used only on success, to reach the preference
     * store.
     */
    public void logout2(String token, Context context) {
        if (view == null)
            return;
        view.showLoading();
        model.logout(token, new BaseResponseCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (view == null)
                    return;
                view.hideLoading();
                // Any non-success status hides loading and keeps the user on the current screen,
                // with nothing else shown.
                if (response.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
                    PreferenceHelper.getInstance(context).put("password", "");
                    // The new LoginActivity is started from whichever activity is on top of
                    // ActivityStack, and popUntil is then called with LoginActivity as its target.
                    Activity activity = ActivityStack.getInstance().peek();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    ActivityStack.getInstance().popUntil(LoginActivity.class);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null)
                    return;
                view.hideLoading();
                ErrorHandler.handle(e);
            }
        });
    }
}
