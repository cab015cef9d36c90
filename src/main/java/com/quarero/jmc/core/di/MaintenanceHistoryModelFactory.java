/*
 * Builds a MaintenanceContract.Api on each request: get pulls a ServiceManager and a CacheManager
 * from their providers and passes both to MaintenanceHistoryModule.createModel, which constructs a
 * new MaintenanceHistoryModel. The factory caches nothing, so every get call yields a separate
 * model instance. A null from the module is turned into a NullPointerException by
 * Preconditions.checkNotNull.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MaintenanceContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MaintenanceHistoryModelFactory implements Factory<MaintenanceContract.Api> {
    private final MaintenanceHistoryModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public MaintenanceHistoryModelFactory(
            MaintenanceHistoryModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // With assertionsDisabled fixed at true, none of the three guards runs, so null arguments
        // are accepted here and only fail later inside get.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && serviceManagerProvider == null) {
            throw new AssertionError();
        }
        this.serviceManagerProvider = serviceManagerProvider;
        if (!assertionsDisabled && cacheManagerProvider == null) {
            throw new AssertionError();
        }
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<MaintenanceContract.Api> create(
            MaintenanceHistoryModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new MaintenanceHistoryModelFactory(
                module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public MaintenanceContract.Api get() {
        return provideMaintenanceHistoryModel();
    }

    public MaintenanceContract.Api provideMaintenanceHistoryModel() {
        // Java evaluates arguments left to right, so the service manager provider is queried
        // before the cache manager provider on every call.
        return Preconditions.checkNotNull(
                module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
