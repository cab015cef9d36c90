package com.quarero.jmc.core.model.api.service;

/**
 * Progress of a download: bytes read so far, total length (-1 if unknown), and whether the end
 * of the stream was reached.
 */
public interface DownloadProgressListener {

    void onLoading(long bytesRead, long contentLength, boolean done);
}
