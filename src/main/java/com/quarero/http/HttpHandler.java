package com.quarero.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hooks of the request interceptor built by AppDependency.
 */
public interface HttpHandler {
    /**
     * Called before the request is sent; the returned request is the one sent.
     */
    Request onRequestBefore(Interceptor.Chain chain, Request request);

    /**
     * Called with the response text (null when the body is not text) and the response; the
     * returned response is handed on.
     */
    Response onResponseResult(String page, Interceptor.Chain chain, Response response);
}
