/*
 * Builds the application-wide object graph and serves it through the AppComponent getters. Network
 * objects flow from the Application to a cache File, an OkHttp Cache and client, Retrofit,
 * CommonService, its delegate and finally ServiceManager. The same cache File also feeds RxCache,
 * CommonCache and CacheManager. The Application also feeds the error handler and RxPermissions,
 * and ImageModule yields the load engine and ImageLoader. Every link except the service delegate
 * is wrapped in DoubleCheck, so each of those objects is created on first get and then reused for
 * this component's lifetime.
 */
package com.quarero.jmc.core.component;

import android.app.Application;

import com.google.gson.Gson;
import com.quarero.base.di.ApiModule;
import com.quarero.base.di.AppDependency;
import com.quarero.base.di.ApplicationFactory;
import com.quarero.base.di.CacheFactory;
import com.quarero.base.di.CacheFileFactory;
import com.quarero.base.di.GsonFactory;
import com.quarero.base.di.HttpUrlFactory;
import com.quarero.base.di.ImageLoadEngineFactory;
import com.quarero.base.di.ImageLoaderFactory;
import com.quarero.base.di.ImageModule;
import com.quarero.base.di.InterceptorFactory;
import com.quarero.base.di.OkHttpClientFactory;
import com.quarero.base.di.RetrofitFactory;
import com.quarero.base.di.RxCacheFactory;
import com.quarero.base.di.RxErrorHandlerFactory;
import com.quarero.base.di.RxPermissionsFactory;
import com.quarero.jmc.core.di.CacheModule;
import com.quarero.jmc.core.di.CommonCacheFactory;
import com.quarero.jmc.core.di.CommonServiceFactory;
import com.quarero.jmc.core.di.ServiceModule;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CacheManager_Factory;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.CommonService;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate;
import com.quarero.jmc.core.model.api.service.CommonServiceDalegate_Factory;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.api.service.ServiceManager_Factory;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.quarero.widget.imageloader.ImageLoadEngine;
import com.quarero.widget.imageloader.ImageLoader;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.rx_cache.internal.RxCache;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
    private Provider<Application> applicationProvider;

    private Provider<File> fileProvider;

    private Provider<Cache> cacheProvider;

    private Provider<Interceptor> interceptorProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<HttpUrl> httpUrlProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<CommonService> commonServiceProvider;

    private Provider<CommonServiceDalegate> commonServiceDalegateProvider;

    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<RxCache> rxCacheProvider;

    private Provider<CommonCache> commonCacheProvider;

    private Provider<CacheManager> cacheManagerProvider;

    private Provider<RxErrorHandler> errorHandlerProvider;

    private Provider<RxPermissions> rxPermissionsProvider;

    private Provider<ImageLoadEngine> imageLoaderFactoryProvider;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<Gson> gsonProvider;

    /**
     * Reached only through Builder.build, after the required modules are checked and the optional
     * ones are defaulted.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Assignment follows dependencies: a provider field must be set before a later factory is
     * given it, or that factory receives null. initialize itself only wires providers; DoubleCheck
     * defers each memoized object to its first get.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The Application comes from ApiModule, not AppDependency, and anchors the cache File,
        // error handler and permissions providers below.
        this.applicationProvider = DoubleCheck.provider(ApplicationFactory.provideApplication(builder.apiModule));

        // One memoized File serves both the OkHttp Cache below and RxCache, so both receive the
        // same File instance.
        this.fileProvider = DoubleCheck.provider(CacheFileFactory.provideCacheFile(builder.appDependency, applicationProvider));

        this.cacheProvider = DoubleCheck.provider(CacheFactory.provideCache(builder.appDependency, fileProvider));

        this.interceptorProvider = DoubleCheck.provider(InterceptorFactory.provideInterceptor(builder.appDependency));

        // The client is built from the Cache and Interceptor providers above, so those two must be
        // assigned first.
        this.okHttpClientProvider =
                DoubleCheck.provider(
                        OkHttpClientFactory.provideOkHttpClient(
                                builder.appDependency, cacheProvider, interceptorProvider));

        this.httpUrlProvider = DoubleCheck.provider(HttpUrlFactory.provideHttpUrl(builder.appDependency));

        // Retrofit combines the memoized client with the memoized base HttpUrl.
        this.retrofitProvider =
                DoubleCheck.provider(
                        RetrofitFactory.provideRetrofit(
                                builder.appDependency, okHttpClientProvider, httpUrlProvider));

        // CommonService is made from Retrofit through ServiceModule and memoized, so only one is
        // created.
        this.commonServiceProvider =
                DoubleCheck.provider(CommonServiceFactory.create(builder.serviceModule, retrofitProvider));

        // Not memoized: each get creates a new delegate. Because ServiceManager below is memoized,
        // repeated getServiceManager calls do not create more delegates.
        this.commonServiceDalegateProvider =
                CommonServiceDalegate_Factory.create(commonServiceProvider);

        // MembersInjectors.noOp injects nothing into ServiceManager's fields, so it gets only what
        // the factory passes it.
        this.serviceManagerProvider =
                DoubleCheck.provider(
                        ServiceManager_Factory.create(MembersInjectors.noOp(), commonServiceDalegateProvider));

        // RxCache reuses the shared cache File rather than getting one of its own.
        this.rxCacheProvider = DoubleCheck.provider(RxCacheFactory.provideRxCache(builder.appDependency, fileProvider));

        // Mirrors the service chain: RxCache feeds CommonCache through CacheModule, which in turn
        // feeds the memoized CacheManager.
        this.commonCacheProvider = DoubleCheck.provider(CommonCacheFactory.create(builder.cacheModule, rxCacheProvider));

        this.cacheManagerProvider =
                DoubleCheck.provider(CacheManager_Factory.create(MembersInjectors.noOp(), commonCacheProvider));

        // The error handler and RxPermissions both take the memoized applicationProvider, so they
        // receive the same Application instance.
        this.errorHandlerProvider =
                DoubleCheck.provider(RxErrorHandlerFactory.provideRxErrorHandler(builder.appDependency, applicationProvider));

        this.rxPermissionsProvider =
                DoubleCheck.provider(RxPermissionsFactory.provideRxPermissions(builder.appDependency, applicationProvider));

        // The image providers depend only on ImageModule, which build replaces with a new
        // ImageModule when none was set.
        this.imageLoaderFactoryProvider =
                DoubleCheck.provider(ImageLoadEngineFactory.provideImageLoadEngine(builder.imageModule));

        this.imageLoaderProvider =
                DoubleCheck.provider(ImageLoaderFactory.provideImageLoader(builder.imageModule, imageLoaderFactoryProvider));

        // Gson comes from ApiModule and, like the other memoized links, is created once on its
        // first get.
        this.gsonProvider = DoubleCheck.provider(GsonFactory.provideGson(builder.apiModule));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each getter returns the memoized instance, so every caller, including child components that
     * read these getters, shares one object of each type per DaggerAppComponent.
     */
    @Override
    public ServiceManager getServiceManager() {
        return serviceManagerProvider.get();
    }

    @Override
    public CacheManager getCacheManager() {
        return cacheManagerProvider.get();
    }


    @Override
    public RxErrorHandler getErrorHandler() {
        return errorHandlerProvider.get();
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissionsProvider.get();
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoaderProvider.get();
    }

    /**
     * Collects the modules used by initialize; only ApiModule and AppDependency must be supplied.
     */
    public static final class Builder {
        private ServiceModule serviceModule;

        private ApiModule apiModule;

        private CacheModule cacheModule;

        private AppDependency appDependency;

        private ImageModule imageModule;


        private Builder() {
        }

        /**
         * ApiModule and AppDependency have no defaults and throw IllegalStateException when they
         * are missing. ServiceModule, CacheModule and ImageModule fall back to new instances, so a
         * builder given only the two required inputs still builds.
         */
        public AppComponent build() {
            if (apiModule == null) {
                throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
            }
            if (appDependency == null) {
                throw new IllegalStateException(AppDependency.class.getCanonicalName() + " must be set");
            }
            if (serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            if (cacheModule == null) {
                this.cacheModule = new CacheModule();
            }
            if (imageModule == null) {
                this.imageModule = new ImageModule();
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Each setter rejects null immediately and returns the builder for chaining.
         */
        public Builder setApiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public Builder setAppDependency(AppDependency appDependency) {
            this.appDependency = Preconditions.checkNotNull(appDependency);
            return this;
        }

        public Builder setImageModule(ImageModule imageModule) {
            this.imageModule = Preconditions.checkNotNull(imageModule);
            return this;
        }

        public Builder setCacheModule(CacheModule cacheModule) {
            this.cacheModule = Preconditions.checkNotNull(cacheModule);
            return this;
        }

        /**
         * Sets the ServiceModule used to build CommonService; build creates a new ServiceModule if
         * this is never called.
         */
        public Builder setDataModule(ServiceModule serviceModule) {
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }
    }
}
