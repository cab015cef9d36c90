/*
 * Converts any Throwable into an Exception, passing Exception instances through unchanged and
 * wrapping anything else. handleError then synchronously hands the result, with the application as
 * context, to the ErrorListener given at construction.
 */
package com.quarero.rxerrorhandler.core;

import android.app.Application;

import com.quarero.rxerrorhandler.handler.listener.ErrorListener;

/**
 * Hands errors to the application's ErrorListener.
 */
public class RxErrorHandler {
    private final Application application;
    private final ErrorListener errorListener;

    public RxErrorHandler(Application application, ErrorListener errorListener) {
        this.application = application;
        this.errorListener = errorListener;
    }

    public void handleError(Throwable throwable) {
        Exception exception = throwable instanceof Exception ? (Exception) throwable : new Exception(throwable);
        errorListener.onError(application, exception);
    }
}
