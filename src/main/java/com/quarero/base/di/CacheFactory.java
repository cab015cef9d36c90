/*
 * Builds the OkHttp Cache for the graph. get() first pulls a File from cacheFileProvider, then
 * passes it to AppDependency.provideCache and refuses a null result. The file is resolved on each
 * get() call, not when the factory is created.
 */
package com.quarero.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;

import java.io.File;
import javax.inject.Provider;

/**
 * Factory of AppDependency.provideCache().
 */
public final class CacheFactory implements Factory<Cache> {
    private final AppDependency module;
    private final Provider<File> cacheFileProvider;

    public CacheFactory(AppDependency module, Provider<File> cacheFileProvider) {
        // These asserts only check when Java assertions are enabled; otherwise a null argument is
        // stored and fails later, inside get().
        assert module != null;
        this.module = module;
        assert cacheFileProvider != null;
        this.cacheFileProvider = cacheFileProvider;
    }

    @Override
    public Cache get() {
        // A null Cache from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideCache(cacheFileProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Cache> provideCache(AppDependency module, Provider<File> cacheFileProvider) {
        return new CacheFactory(module, cacheFileProvider);
    }
}
