package com.quarero.jmc.core.model.api.service;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Generic server API: the path (relative to the base URL, or absolute) is passed per call and
 * the raw body is handed back; BaseSubscriber turns it into the callback's response class.
 */
public interface CommonService {

    @GET
    Observable<ResponseBody> executeGet(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<ResponseBody> executeGetWithUrl(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<ResponseBody> executePostEntity(@Url String url, @QueryMap Map<String, String> params, @Body Object entity);

    @POST
    Observable<ResponseBody> executePostEntity2(@Url String url, @QueryMap Map<String, String> params, @Body Object entity);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> executePostMap(@Url String url, @QueryMap Map<String, String> params, @FieldMap Map<String, String> bodyParams);

    @Multipart
    @POST
    Observable<ResponseBody> executeUploadFile(@Url String url, @QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> executeDownloadFile(@Url String url);
}
