/*
 * Produces the Retrofit instance at the top of the network chain. get() resolves the OkHttpClient
 * and the base HttpUrl from their providers, then lets AppDependency.provideRetrofit combine them.
 * When OkHttpClientFactory backs the client provider, this also builds the cache and interceptor
 * underneath.
 */
package com.quarero.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Factory of AppDependency.provideRetrofit().
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    private final AppDependency module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<HttpUrl> httpUrlProvider;

    public RetrofitFactory(AppDependency module, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> httpUrlProvider) {
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert httpUrlProvider != null;
        this.httpUrlProvider = httpUrlProvider;
    }

    @Override
    public Retrofit get() {
        // Every get() resolves both providers again, so the client and URL are whatever those
        // providers return at that moment.
        return Preconditions.checkNotNull(
                module.provideRetrofit(clientProvider.get(), httpUrlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> provideRetrofit(AppDependency module, Provider<OkHttpClient> clientProvider, Provider<HttpUrl> httpUrlProvider) {
        return new RetrofitFactory(module, clientProvider, httpUrlProvider);
    }
}
