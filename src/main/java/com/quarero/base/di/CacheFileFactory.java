/*
 * Supplies the cache directory File. get() resolves the Application from its provider and hands it
 * to AppDependency.provideCacheFile. File is the type that CacheFactory and RxCacheFactory request
 * from their providers, so this factory can serve both.
 */
package com.quarero.base.di;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;
import javax.inject.Provider;

/**
 * Factory of AppDependency.provideCacheFile().
 */
public final class CacheFileFactory implements Factory<File> {
    private final AppDependency module;
    private final Provider<Application> applicationProvider;

    public CacheFileFactory(AppDependency module, Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public File get() {
        // A null File from the module fails here instead of reaching the cache builders.
        return Preconditions.checkNotNull(
                module.provideCacheFile(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<File> provideCacheFile(AppDependency module, Provider<Application> applicationProvider) {
        return new CacheFileFactory(module, applicationProvider);
    }
}
