/*
 * Supplies the base HttpUrl from AppDependency.provideHttpUrl and needs no inputs; RetrofitFactory
 * takes an HttpUrl provider alongside the client.
 */
package com.quarero.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.HttpUrl;

/**
 * Factory of AppDependency.provideHttpUrl().
 */
public final class HttpUrlFactory implements Factory<HttpUrl> {
    private final AppDependency module;

    public HttpUrlFactory(AppDependency module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public HttpUrl get() {
        // A null URL from provideHttpUrl raises a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideHttpUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HttpUrl> provideHttpUrl(AppDependency module) {
        return new HttpUrlFactory(module);
    }
}
