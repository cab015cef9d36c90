/*
 * Yields a SendToCarContract.SendToCarService per get call by taking a ServiceManager and a
 * CacheManager from their providers and passing them to PathPlanningModule.createModel, which
 * returns a new PathPlanningModel. Because nothing is cached, each call gives a distinct instance.
 * A null model from the module is reported as a NullPointerException through
 * Preconditions.checkNotNull.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.SendToCarContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PathPlanningModelFactory implements Factory<SendToCarContract.SendToCarService> {
    private final PathPlanningModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public PathPlanningModelFactory(
            PathPlanningModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // With assertionsDisabled set to true, these three guards never throw, so nulls reach the
        // fields unchecked.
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

    public static Factory<SendToCarContract.SendToCarService> create(
            PathPlanningModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // Static counterpart of the constructor that returns the new factory typed as Factory.
        return new PathPlanningModelFactory(module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public SendToCarContract.SendToCarService get() {
        return providePathPlanningModel();
    }

    public SendToCarContract.SendToCarService providePathPlanningModel() {
        // On every call the service manager provider is queried before the cache manager provider,
        // following Java's left-to-right argument order.
        return Preconditions.checkNotNull(
                module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
