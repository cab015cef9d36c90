/*
 * Builds the network stack step by step. provideCacheFile gives the cache directory, and
 * provideCache puts the HTTP cache under it. provideInterceptor wraps each call in the HttpHandler
 * hooks, and provideOkHttpClient combines the cache, that interceptor and the application's extra
 * interceptors. provideRetrofit puts Gson and RxJava adapters on that client at the base URL, and
 * RxCache persists into the same directory. The four constructor values are supplied by
 * BaseApplication and held for the object's lifetime.
 */
package com.quarero.base.di;

import android.app.Application;

import com.quarero.http.HttpHandler;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.quarero.rxerrorhandler.handler.listener.ErrorListener;
import com.quarero.util.StorageHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rx_cache.internal.RxCache;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Provides the network client, the caches, the error handler and the permission helper from the
 * values the application supplies.
 */
public class AppDependency {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. This is the most the HTTP cache may hold before OkHttp
     * evicts entries.
     */
    private static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;
    private final HttpUrl baseUrl;
    private final HttpHandler httpHandler;
    private final Interceptor[] interceptors;
    private final ErrorListener errorListener;

    public AppDependency(HttpUrl baseUrl, HttpHandler httpHandler, Interceptor[] interceptors, ErrorListener errorListener) {
        this.baseUrl = baseUrl;
        this.httpHandler = httpHandler;
        this.interceptors = interceptors;
        this.errorListener = errorListener;
    }

    public File provideCacheFile(Application application) {
        return StorageHelper.getCacheDir(application);
    }

    public Cache provideCache(File cacheFile) {
        return new Cache(new File(cacheFile, "http_cache"), HTTP_CACHE_SIZE);
    }

    /**
     * Passes each request and response through the HttpHandler; text bodies are read (without
     * consuming them) and given as the page.
     */
    public Interceptor provideInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The handler may return a changed request, and whatever it returns is what goes
                // out.
                Request request = httpHandler.onRequestBefore(chain, chain.request());
                Response response = chain.proceed(request);
                String page = null;
                ResponseBody body = response.body();
                MediaType contentType = body == null ? null : body.contentType();
                if (contentType != null && ("text".equals(contentType.type())
                        || contentType.subtype().contains("json") || contentType.subtype().contains("xml"))) {
                    BufferedSource source = body.source();
                    // Requesting Long.MAX_VALUE buffers the whole body. Reading from a clone
                    // leaves the buffered bytes in place, so the body can still be consumed
                    // downstream.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    // The charset comes from the Content-Type and falls back to UTF-8 when none is
                    // given.
                    Charset charset = contentType.charset(Charset.forName("UTF-8"));
                    page = buffer.clone().readString(charset);
                }
                // Whatever response the handler returns is what this interceptor hands back up the
                // chain.
                return httpHandler.onResponseResult(page, chain, response);
            }
        };
    }

    public OkHttpClient provideOkHttpClient(Cache cache, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(interceptor);
        // Interceptors run in the order they are added: the handler interceptor first, then the
        // extras in array order. A null array adds none.
        if (interceptors != null) {
            for (Interceptor extra : interceptors) {
                builder.addInterceptor(extra);
            }
        }
        return builder.build();
    }

    public HttpUrl provideHttpUrl() {
        return baseUrl;
    }

    /**
     * The base URL comes from HttpUrl.parse in BaseApplication, which returns null for an
     * unparsable address; Retrofit's builder then refuses it.
     */
    public Retrofit provideRetrofit(OkHttpClient client, HttpUrl httpUrl) {
        return new Retrofit.Builder()
                .baseUrl(httpUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public RxCache provideRxCache(File cacheFile) {
        // RxCache persists into the cache directory itself, while the HTTP cache uses its
        // "http_cache" subdirectory.
        return new RxCache.Builder().persistence(cacheFile);
    }

    public RxErrorHandler provideRxErrorHandler(Application application) {
        return new RxErrorHandler(application, errorListener);
    }

    public RxPermissions provideRxPermissions(Application application) {
        return new RxPermissions(application);
    }
}
