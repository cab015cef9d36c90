/*
 * Supplies the OkHttp Interceptor from AppDependency.provideInterceptor; OkHttpClientFactory takes
 * it as an input when building the client.
 */
package com.quarero.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

/**
 * Factory of AppDependency.provideInterceptor().
 */
public final class InterceptorFactory implements Factory<Interceptor> {
    private final AppDependency module;

    public InterceptorFactory(AppDependency module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Interceptor get() {
        // A null interceptor fails here with a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Interceptor> provideInterceptor(AppDependency module) {
        return new InterceptorFactory(module);
    }
}
