/*
 * Supplies RxCache. get() resolves the cache directory File and passes it to
 * AppDependency.provideRxCache. It takes the same File input type as CacheFactory.
 */
package com.quarero.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.rx_cache.internal.RxCache;

import java.io.File;
import javax.inject.Provider;

/**
 * Factory of AppDependency.provideRxCache().
 */
public final class RxCacheFactory implements Factory<RxCache> {
    private final AppDependency module;
    private final Provider<File> cacheFileProvider;

    public RxCacheFactory(AppDependency module, Provider<File> cacheFileProvider) {
        assert module != null;
        this.module = module;
        assert cacheFileProvider != null;
        this.cacheFileProvider = cacheFileProvider;
    }

    @Override
    public RxCache get() {
        // A null RxCache from the module fails here with a NullPointerException.
        return Preconditions.checkNotNull(
                module.provideRxCache(cacheFileProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RxCache> provideRxCache(AppDependency module, Provider<File> cacheFileProvider) {
        return new RxCacheFactory(module, cacheFileProvider);
    }
}
