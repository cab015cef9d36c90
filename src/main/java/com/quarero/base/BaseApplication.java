package com.quarero.base;

import android.app.Application;
import android.content.Context;

import com.quarero.base.di.ApiModule;
import com.quarero.base.di.AppDependency;
import com.quarero.http.HttpHandler;
import com.quarero.rxerrorhandler.handler.listener.ErrorListener;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * Base application: keeps the application context and builds the framework modules from the
 * values the subclass supplies.
 */
public abstract class BaseApplication extends Application {
    private static Context context;
    protected String tag = getClass().getSimpleName();
    private ApiModule appModule;
    private AppDependency clientModule;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        this.appModule = new ApiModule(this);
        this.clientModule = new AppDependency(HttpUrl.parse(getBaseUrl()), getHttpHandler(),
                getInterceptors(), getErrorListener());
    }

    public static Context getContext() {
        return context;
    }

    public ApiModule getAppModule() {
        return appModule;
    }

    public AppDependency getClientModule() {
        return clientModule;
    }

    /**
     * Base address of the server API.
     */
    public abstract String getBaseUrl();

    /**
     * Hooks called before every request and after every response.
     */
    public abstract HttpHandler getHttpHandler();

    /**
     * Extra interceptors added to the OkHttpClient.
     */
    public abstract Interceptor[] getInterceptors();

    /**
     * Receives the errors handed to the RxErrorHandler.
     */
    protected abstract ErrorListener getErrorListener();
}
