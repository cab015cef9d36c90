/*
 * Sends the app's HTTP calls through the injected CommonService and reports each result to a
 * callback. Most request methods follow the same order. A mock login is answered from a bundled
 * JSON asset, and a lost connection reports error code 1000. Only then are the query parameters
 * signed into allQueryParams and passed to the service. Every Observable goes through the shared
 * transformer, so the work runs on the io scheduler and results reach the callback on the Android
 * main thread.
 */
package com.quarero.jmc.core.model.api.service;

import android.text.TextUtils;

import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.exception.ApiException;
import com.quarero.jmc.core.exception.HttpException;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.model.entity.response.UploadFileResponse;
import com.quarero.jmc.core.util.FileUtils;
import com.quarero.jmc.core.util.JsonAssetReader;
import com.quarero.jmc.core.util.GsonUtils;
import com.quarero.jmc.core.util.VehicleResponseParser;
import com.quarero.jmc.core.util.SignatureBuilder;
import com.garrelio.utils.network.NetworkStateUtils;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用网络请求代理类，实现请求通用处理逻辑
 */

public class CommonServiceDalegate {

    private CommonService mCommonService;
    /**
     * Holds the latest signed query map. Each signParams call replaces it, and the calling method
     * reads it right afterwards, so it only holds the parameters of the most recent request.
     */
    private Map<String, String> allQueryParams;

    public CommonServiceDalegate(CommonService commonService) {
        this.mCommonService = commonService;
    }

    /**
     * 如果是模拟用户，以模拟数据进行显示
     */
    private boolean isMockUser(String mockDataUrl, BaseResponseCallback callback) {
        // Only the MOCK login type is answered locally; any other login returns false so the
        // caller goes on to the network.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            String mockResponse = JsonAssetReader.readJsonAsset(mockDataUrl);
            // The response class is read from the first generic interface of the callback's own
            // class. The callback must therefore be a class, such as an anonymous
            // BaseResponseCallback<Foo>, that names its type argument directly; a raw or inherited
            // type makes these casts or the index throw.
            Class clz = (Class) ((ParameterizedType) callback.getClass()
                    .getGenericInterfaces()[0]).getActualTypeArguments()[0];
            if (mockResponse != null) {
                if (clz != null) {
                    // Snapshot assets are parsed with VehicleResponseParser instead of Gson, so
                    // their status can be mapped to onNext or onError the same way as a live
                    // reply.
                    if (mockDataUrl.contains("getSnapshotV2")) {
                        try {
                            CarSnapshotResponse response = VehicleResponseParser.parseCarSnapshot(mockResponse);
                            if (response != null) {
                                if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.SUCCESS.getStatus())) {
                                    callback.onNext(response);
                                    return true;
                                } else {
                                    // NO_DATA is reported as an error with code NO_DATA and no
                                    // message, so callers can tell an empty snapshot from a
                                    // failure.
                                    if (response.getStatus().equalsIgnoreCase(BaseResponse.Status.NO_DATA.getStatus())) {
                                        ApiException ex = new ApiException();
                                        ex.setCode("NO_DATA");
                                        callback.onError(ex);
                                        return true;
                                    } else {
                                        try {
                                            ApiException ex = new ApiException(response.getErrorMessage());
                                            ex.setCode(response.getErrorCode());
                                            callback.onError(ex);
                                            return true;
                                        } catch (Exception e) {
                                            // If building the error from the response throws, a
                                            // generic error with code FAILED.001 is sent instead.
                                            ApiException ex = new ApiException("数据请求失败");
                                            ex.setCode("FAILED.001");
                                            callback.onError(ex);
                                        }
                                    }
                                }
                            } else {
                                ApiException ex = new ApiException("数据请求失败");
                                ex.setCode("FAILED.001");
                                callback.onError(ex);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Other assets are converted to the callback's declared class with Gson
                        // and delivered through onNext, whatever status they carry.
                        callback.onNext(GsonUtils.fromJson(mockResponse, clz));
                    }
                }
            } else {
                // An asset that reads as null is reported with code mock.1000.
                ApiException ex = new ApiException("获取模拟用户数据失败");
                ex.setCode("mock.1000");
                callback.onError(ex);
            }
            // Every mock-user path ends in a true result, so the caller never falls through to a
            // real request in mock mode.
            return true;
        }
        return false;
    }

    /**
     * 判断网络连接状态，如果断开，则提示，并且不进行一系列请求过程
     */
    private boolean isNetworkAvailable(BaseResponseCallback callback) {
        // Connection state is checked for the application context. When offline, the callback gets
        // an HttpException with code 1000, and false tells the caller to stop.
        if (!NetworkStateUtils.isConnected(WEApplication.getContext())) {
            callback.onError(new HttpException("1000", "网络连接失败，请检查网络设置"));
            return false;
        }
        return true;
    }

    /**
     * 根据请求参数签名生成签名值
     */
    private void signParams(String url, Map<String, String> params) {
        // A null map is replaced by an empty one, so signing still adds appkey, sign and the token
        // if present.
        if (params == null) {
            params = new HashMap<>();
            params.clear();
        }

        // A fresh map is built each time, so the caller's params map is left unchanged. The
        // appkey, and the token when one is set, are added before signing so the signature covers
        // them.
        allQueryParams = new HashMap<>();
        allQueryParams.putAll(params);
        allQueryParams.put("appkey", HttpContext.appkey);
        if (!TextUtils.isEmpty(UserContext.token)) {
            allQueryParams.put("token", UserContext.token);
        }
        // The signature covers the url and every parameter gathered so far. Sign is put in last,
        // so it is not part of its own input.
        String signStr = SignatureBuilder.buildSignature(url, allQueryParams, HttpContext.secretKey);
        allQueryParams.put("sign", signStr);
    }

    /**
     * 下载文件
     */
    public void executeDownloadFile(String url, final DownloadResponseCallback callback) {
        // The file name is the text after the last slash, e.g. files/manual.pdf gives manual.pdf.
        // A url without a slash keeps its whole text, because lastIndexOf returns -1 and the
        // substring starts at 0.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String storagePath = FileUtils.getFilePath(WEApplication.getContext(), fileName);
        // Any old file or folder at the target path is removed first, so the copy in
        // DownloadSubscriber writes to an empty spot.
        FileUtils.deleteRecursively(new File(storagePath));
        // Downloads skip the mock check, the network check and signing; the url is requested as
        // given.
        mCommonService.executeDownloadFile(url).
                compose(transformer).subscribe(new DownloadSubscriber(callback, storagePath));
    }

    /**
     * 请求get方式
     */
    public void executeGet(String url, Map<String, String> params, BaseResponseCallback callback) {
        //如果为模拟用户，返回自定义数据
        if (isMockUser(url, callback)) {
            return;
        }
        if (!isNetworkAvailable(callback)) {
            return;
        }

        // Signing must come first, because the next line reads the map that signParams just stored
        // in allQueryParams.
        signParams(url, params);
        mCommonService.executeGet(url, allQueryParams)
                .compose(transformer).subscribe(new BaseSubscriber(callback));
    }


    /**
     * 请求get方式，不使用mock数据
     */
    public void executeGetNoMock(String url, Map<String, String> params, BaseResponseCallback callback) {

        // Skips the mock check, so even a mock user reaches the real server.
        if (!isNetworkAvailable(callback)) {
            return;
        }

        signParams(url, params);
        mCommonService.executeGet(url, allQueryParams).compose(transformer
        ).subscribe(new BaseSubscriber(callback));
    }

    /**
     * 请求get方式
     *
     * @param url       请求url
     * @param params    query参数，Map实现
     */
    public void executeGetWithUrl(String url, String mockDataUrl, Map<String, String> params, BaseResponseCallback callback) {
        // Mock data comes from mockDataUrl, not url, so the asset path can differ from the request
        // path.
        if (isMockUser(mockDataUrl, callback)) {
            return;
        }

        if (!isNetworkAvailable(callback)) {
            return;
        }
        // No signing here: params go to the service as given, without appkey, token or sign.
        mCommonService.executeGetWithUrl(url, params).compose(transformer
        ).subscribe(new BaseSubscriber(callback));
    }

    /**
     * 请求post方式
     */
    public void executePostEntity(String url, Map<String, String> params, Object entity, BaseResponseCallback callback) {
        if (isMockUser(url, callback)) {
            return;
        }

        if (!isNetworkAvailable(callback)) {
            return;
        }

        signParams(url, params);
        mCommonService.executePostEntity(url, allQueryParams, entity).
                compose(transformer).subscribe(new BaseSubscriber(callback));
    }

    /**
     * 请求post方式
     */
    public void executePostEntity2(String url, Map<String, String> params, Object entity, BaseResponseCallback callback) {
        if (isMockUser(url, callback)) {
            return;
        }

        if (!isNetworkAvailable(callback)) {
            return;
        }

        signParams(url, params);
        // Same steps as executePostEntity; only the service method that is called differs.
        mCommonService.executePostEntity2(url, allQueryParams, entity).
                compose(transformer).subscribe(new BaseSubscriber(callback));
    }


    /**
     * The bodyParams are passed to the service separately from the signed query map and are not
     * part of the signature.
     */
    public void executePostMap(String url, Map<String, String> params, Map<String, String> bodyParams, BaseResponseCallback callback) {
        if (isMockUser(url, callback)) {
            return;
        }

        if (!isNetworkAvailable(callback)) {
            return;
        }

        signParams(url, params);
        mCommonService.executePostMap(url, allQueryParams, bodyParams).
                compose(transformer).subscribe(new BaseSubscriber(callback));
    }

    /**
     * Like executePostMap but without the mock check, so mock users still reach the server.
     */
    public void executePostMapNoMock(String url, Map<String, String> params, Map<String, String> bodyParams, BaseResponseCallback callback) {

        if (!isNetworkAvailable(callback)) {
            return;
        }

        signParams(url, params);
        mCommonService.executePostMap(url, allQueryParams, bodyParams).
                compose(transformer).subscribe(new BaseSubscriber(callback));
    }

    /**
     * 调用上传文件的接口
     */
    public void executeUploadFile(String url, File file, BaseResponseCallback<UploadFileResponse> callBack) {

        // Uploads skip the mock and network checks. Because params is null, only appkey, sign and
        // the token if present are sent as query parameters.
        signParams(url, null);
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        mCommonService.executeUploadFile(url, allQueryParams, body)
                .compose(transformer)
                .subscribe(new BaseSubscriber(callBack));
    }

    /**
     * Shared by every request: subscribing and unsubscribing run on the io scheduler, and results
     * are observed on the Android main thread so callbacks can update the UI.
     */
    private final Observable.Transformer transformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    public Map<String, String> getAllQueryParams() {
        return allQueryParams;
    }

    /**
     * A map set here lasts only until the next signParams call replaces it.
     */
    public void setAllQueryParams(Map<String, String> allQueryParams) {
        this.allQueryParams = allQueryParams;
    }

}
