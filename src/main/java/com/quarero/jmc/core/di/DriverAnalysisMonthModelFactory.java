/*
 * Builds the DriveInfoContract.Api month model on demand for Dagger. On each request it fetches a
 * ServiceManager and a CacheManager from their providers, passes them to the module's provide
 * method, and verifies that the result is not null. The module alone decides which concrete class
 * is created. The constructor and create differ only in how they are called.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriveInfoContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DriverAnalysisMonthModelFactory implements Factory<DriveInfoContract.Api> {
    private final DriverAnalysisMonthModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public DriverAnalysisMonthModelFactory(
            DriverAnalysisMonthModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        // Null checks happen only with assertions enabled. Without them, a null module or provider
        // is kept and fails as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert serviceManagerProvider != null;
        this.serviceManagerProvider = serviceManagerProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<DriveInfoContract.Api> create(
            DriverAnalysisMonthModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        return new DriverAnalysisMonthModelFactory(
                module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public DriveInfoContract.Api get() {
        // The service manager provider is queried before the cache manager provider because
        // arguments are evaluated left to right. Since the module calls new on each request,
        // repeated calls yield separate model instances.
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisMonthModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same work as get(), reachable without the Factory interface.
     */
    public DriveInfoContract.Api provideDriverAnalysisMonthModel() {
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisMonthModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
