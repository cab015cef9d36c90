package com.quarero.jmc.core.model.api.service;

/**
 * Callback of a file download: the result as in BaseResponseCallback plus the progress.
 */
public interface DownloadResponseCallback<T> extends BaseResponseCallback<T>, DownloadProgressListener {
}
