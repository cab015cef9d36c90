/*
 * Supplies a CarSnapshotContract.CarSnapshotService on each request: get pulls a ServiceManager
 * and a CacheManager from the providers and passes them to PM25Module.createModel, which
 * constructs a new PM25Model. The factory holds no instance, so every call yields a fresh model. A
 * null result is turned into a NullPointerException by Preconditions.checkNotNull.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.CarSnapshotContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PM25ModelFactory implements Factory<CarSnapshotContract.CarSnapshotService> {
    private final PM25Module module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public PM25ModelFactory(
            PM25Module module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // None of these guards execute while assertionsDisabled is true, so null arguments are
        // only detected later, inside get.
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

    public static Factory<CarSnapshotContract.CarSnapshotService> create(
            PM25Module module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new PM25ModelFactory(module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public CarSnapshotContract.CarSnapshotService get() {
        return providePM25Model();
    }

    public CarSnapshotContract.CarSnapshotService providePM25Model() {
        // The arguments are evaluated left to right: the service manager provider first, then the
        // cache manager provider.
        return Preconditions.checkNotNull(
                module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
