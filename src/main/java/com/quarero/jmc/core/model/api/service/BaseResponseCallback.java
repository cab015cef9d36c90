package com.quarero.jmc.core.model.api.service;

/**
 * Receives the result of one server call: the parsed response or the failure.
 * The type argument names the response class that the JSON is parsed into.
 */
public interface BaseResponseCallback<T> {

    void onNext(T t);

    void onError(Throwable e);
}
