/*
 * Wraps an OkHttp ResponseBody so that reading its content reports progress to a
 * DownloadProgressListener. Content type and length are passed through from the wrapped body. The
 * source() method hands out one buffered source whose reads are counted and forwarded to onLoading
 * with the running total, the full length and a done flag.
 */
package com.quarero.jmc.core.model.api.service;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadProgressResponseBody extends ResponseBody {
    /**
     * 实际的待包装响应体
     */
    private ResponseBody responseBody;
    /**
     * 进度回调接口
     */
    private DownloadProgressListener progressListener;
    /**
     * 包装完成的BufferedSource
     */
    private BufferedSource bufferedSource;

    /**
     * 构造函数,赋值
     *
     * @param responseBody 待包装的响应体
     * @param progressListener 回调接口
     */
    public DownloadProgressResponseBody(ResponseBody responseBody,
                                        DownloadProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * 重写进行包装source
     *
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        // Built once and cached, because a second wrap would start a new counter at zero.
        if (bufferedSource == null) {
            // 包装
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     *
     * @param source Source
     * @return Source
     */
    private Source source(Source source) {

        return new ForwardingSource(source) {
            // 当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // For a 1000-byte body read as 400, then 600, then -1, onLoading gets (400, 1000,
                // false), (1000, 1000, false) and (1000, 1000, true).
                long bytesRead = super.read(sink, byteCount);
                // read()返回读取的字节数，字节数为 -1 则表示读取完毕
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // 回调，如果contentLength()不知道长度，会返回-1
                if (progressListener != null){
                    // The done flag is true only on the -1 read, so it comes once, after all
                    // bytes, and only if the reader reads to the end.
                    progressListener.onLoading(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }

                return bytesRead;
            }
        };
    }
}
