/*
 * Receives the downloaded body, writes it to the given storage path and reports the outcome to a
 * DownloadResponseCallback. The constructor registers the callback as the application's progress
 * listener. Both onNext and onError clear that listener before reporting, so the application stops
 * holding the callback once the download ends.
 */
package com.quarero.jmc.core.model.api.service;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.DownloadFileResponse;
import com.quarero.jmc.core.util.FileUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class DownloadSubscriber extends Subscriber<ResponseBody> {

    private DownloadResponseCallback downloadCallback;
    private String storagePath;

    public DownloadSubscriber(DownloadResponseCallback downloadCallback, String storagePath) {
        this.downloadCallback = downloadCallback;
        this.storagePath = storagePath;
        WEApplication.getInstance().setProgressListener(downloadCallback);
    }


    @Override
    public void onCompleted() {
        // Completion only unsubscribes; the callback learns of success through onNext, not here.
        unsubscribe();
    }

    @Override
    public void onError(Throwable e) {

        if (downloadCallback != null) {
            WEApplication.getInstance().setProgressListener((DownloadProgressListener)null);
            downloadCallback.onError(e);
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        if (downloadCallback != null) {
            WEApplication.getInstance().setProgressListener((DownloadProgressListener)null);
            // A failed copy is reported as an IOException whose message is the storage path, and
            // no success response follows.
            if (!FileUtils.copyStreamToFile(responseBody.byteStream(), storagePath)) {
                downloadCallback.onError(new IOException(storagePath));
                return;
            }
            DownloadFileResponse downloadFileResponse = new DownloadFileResponse();
            // The success response is built here with status SUCCESS and the saved file path,
            // because the body holds raw bytes and carries no status of its own.
            downloadFileResponse.setStatus(BaseResponse.Status.SUCCESS.getStatus());
            DownloadFileResponse.FileInfo fileInfo = new DownloadFileResponse.FileInfo();
            fileInfo.setFilePath(storagePath);
            downloadFileResponse.setFileInfo(fileInfo);
            downloadCallback.onNext(downloadFileResponse);
        }
    }
}
