/*
 * Base Rx subscriber whose onError prints the stack trace and then forwards the error to the given
 * RxErrorHandler. onCompleted does nothing, so subclasses need only supply onNext.
 */
package com.quarero.rxerrorhandler.handler;

import com.quarero.rxerrorhandler.core.RxErrorHandler;

import rx.Subscriber;

/**
 * Subscriber that reports every error to the RxErrorHandler; subclasses implement onNext.
 */
public abstract class ErrorHandlingSubscriber<T> extends Subscriber<T> {
    private final RxErrorHandler errorHandler;

    public ErrorHandlingSubscriber(RxErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        errorHandler.handleError(e);
    }
}
