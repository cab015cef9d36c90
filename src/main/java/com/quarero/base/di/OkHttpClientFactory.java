/*
 * Assembles the OkHttpClient from two dependencies. get() pulls the Cache and then the Interceptor
 * from their providers and passes both to AppDependency.provideOkHttpClient. The resulting client
 * is the type RetrofitFactory's client provider delivers.
 */
package com.quarero.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * Factory of AppDependency.provideOkHttpClient().
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final AppDependency module;
    private final Provider<Cache> cacheProvider;
    private final Provider<Interceptor> interceptorProvider;

    public OkHttpClientFactory(AppDependency module, Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider) {
        assert module != null;
        this.module = module;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // The argument order matches provideOkHttpClient, Cache first and Interceptor second. Java
        // evaluates the arguments left to right, so the cache provider is resolved before the
        // interceptor provider.
        return Preconditions.checkNotNull(
                module.provideOkHttpClient(cacheProvider.get(), interceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> provideOkHttpClient(AppDependency module, Provider<Cache> cacheProvider, Provider<Interceptor> interceptorProvider) {
        return new OkHttpClientFactory(module, cacheProvider, interceptorProvider);
    }
}
