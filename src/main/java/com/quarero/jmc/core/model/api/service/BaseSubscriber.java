package com.quarero.jmc.core.model.api.service;

import com.google.gson.Gson;
import com.quarero.jmc.core.exception.ApiException;
import com.quarero.jmc.core.exception.HttpErrorMessages;
import com.quarero.jmc.core.exception.HttpException;
import com.quarero.jmc.core.model.entity.response.BaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * Turns the raw server reply into the callback's response type. A reply whose status is not
 * SUCCEED goes to onError as an ApiException carrying the server's error code (NO_DATA as code
 * "NO_DATA"); an HTTP error status goes to onError as an HttpException.
 */
public class BaseSubscriber<T> extends Subscriber<ResponseBody> {

    private static final Gson gson = new Gson();

    private BaseResponseCallback<T> callback;

    public BaseSubscriber(BaseResponseCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * The response class is the first type argument of the callback's first implemented
     * interface; a raw callback gets a plain BaseResponse.
     */
    private Type getResponseType() {
        Type[] interfaces = callback.getClass().getGenericInterfaces();
        if (interfaces.length > 0 && interfaces[0] instanceof ParameterizedType) {
            return ((ParameterizedType) interfaces[0]).getActualTypeArguments()[0];
        }
        return BaseResponse.class;
    }

    @Override
    public void onCompleted() {
        unsubscribe();
    }

    @Override
    public void onError(Throwable e) {
        if (callback == null) {
            return;
        }
        if (e instanceof retrofit2.HttpException) {
            retrofit2.HttpException httpException = (retrofit2.HttpException) e;
            String message = HttpErrorMessages.findMessage(httpException.getMessage());
            callback.onError(new HttpException(String.valueOf(httpException.code()),
                    message.isEmpty() ? httpException.getMessage() : message));
        } else {
            callback.onError(e);
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        if (callback == null) {
            return;
        }
        T response;
        BaseResponse base;
        try {
            String json = responseBody.string();
            base = gson.fromJson(json, BaseResponse.class);
            response = gson.fromJson(json, getResponseType());
        } catch (Exception e) {
            ApiException ex = new ApiException("数据请求失败");
            ex.setCode("FAILED.001");
            callback.onError(ex);
            return;
        }
        if (base == null) {
            ApiException ex = new ApiException("数据请求失败");
            ex.setCode("FAILED.001");
            callback.onError(ex);
        } else if (BaseResponse.Status.SUCCESS.getStatus().equalsIgnoreCase(base.getStatus())) {
            callback.onNext(response);
        } else if (BaseResponse.Status.NO_DATA.getStatus().equalsIgnoreCase(base.getStatus())) {
            ApiException ex = new ApiException();
            ex.setCode("NO_DATA");
            callback.onError(ex);
        } else {
            ApiException ex = new ApiException(base.getErrorMessage());
            ex.setCode(base.getErrorCode() != null ? base.getErrorCode() : "FAILED.001");
            callback.onError(ex);
        }
    }
}
