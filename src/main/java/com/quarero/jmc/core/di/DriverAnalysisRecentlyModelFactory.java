/*
 * Serves the DriveHistoryContract.Api model to Dagger. For each request it obtains a
 * ServiceManager and a CacheManager from the injected providers, calls the module's provide method
 * with them, and insists on a non-null result. Construction details stay in the module, and this
 * class holds only the module and the two providers. Use create or the public constructor, which
 * give the same result.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriveHistoryContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DriverAnalysisRecentlyModelFactory implements Factory<DriveHistoryContract.Api> {
    private final DriverAnalysisRecentlyModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public DriverAnalysisRecentlyModelFactory(
            DriverAnalysisRecentlyModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        // The asserts guard against null only when assertions are switched on. With them off,
        // nulls are stored silently and the failure moves to the first get().
        assert module != null;
        this.module = module;
        assert serviceManagerProvider != null;
        this.serviceManagerProvider = serviceManagerProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<DriveHistoryContract.Api> create(
            DriverAnalysisRecentlyModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        return new DriverAnalysisRecentlyModelFactory(
                module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public DriveHistoryContract.Api get() {
        // The service manager is fetched first, then the cache manager, following left-to-right
        // argument evaluation. The module creates a new model each time, so callers that need one
        // shared instance must keep it themselves.
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisRecentlyModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Mirrors get() exactly, for direct calls.
     */
    public DriveHistoryContract.Api provideDriverAnalysisRecentlyModel() {
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisRecentlyModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
