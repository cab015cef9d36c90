/*
 * Lets downloads report progress by replacing each response body with a
 * DownloadProgressResponseBody that forwards read counts to the listener given at construction.
 */
package com.quarero.jmc.core.model.api.service;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body so that reading it reports the progress to the listener.
 */
public class DownloadProgressInterceptor implements Interceptor {

    private DownloadProgressListener progressListener;

    public DownloadProgressInterceptor(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // A response without a body is returned unchanged, since there is nothing to wrap.
        if (originalResponse.body() == null) {
            return originalResponse;
        }
        // Only the body is swapped; newBuilder keeps the original status and headers.
        return originalResponse.newBuilder()
                .body(new DownloadProgressResponseBody(originalResponse.body(), progressListener))
                .build();
    }
}
