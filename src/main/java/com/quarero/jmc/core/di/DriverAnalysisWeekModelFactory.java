/*
 * Creates the DriveInfoListContract.Api week model for Dagger on each request. It takes a
 * ServiceManager and a CacheManager from their providers, hands them to the module's provide
 * method, and fails if that method yields null. Only the module names the concrete model class,
 * and this factory holds just the module plus the two providers. Create and the public constructor
 * build the same factory.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriveInfoListContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DriverAnalysisWeekModelFactory implements Factory<DriveInfoListContract.Api> {
    private final DriverAnalysisWeekModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public DriverAnalysisWeekModelFactory(
            DriverAnalysisWeekModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        // These asserts take effect only with assertions enabled. If disabled, nulls pass and are
        // detected as a NullPointerException once get() runs.
        assert module != null;
        this.module = module;
        assert serviceManagerProvider != null;
        this.serviceManagerProvider = serviceManagerProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<DriveInfoListContract.Api> create(
            DriverAnalysisWeekModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        return new DriverAnalysisWeekModelFactory(
                module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public DriveInfoListContract.Api get() {
        // Left-to-right evaluation means the service manager provider is called before the cache
        // manager provider. Because the module uses new on each call, every get() gives a distinct
        // model.
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisWeekModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same code path as get(), for use outside the Factory interface.
     */
    public DriveInfoListContract.Api provideDriverAnalysisWeekModel() {
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisWeekModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
