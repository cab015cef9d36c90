/*
 * Provides the RemoteControlContract.Api model to Dagger. For every request it gets a
 * ServiceManager and a CacheManager from their providers, calls the module's provide method with
 * both, and throws if the result is null. Which class is built is decided in the module. The
 * static create and the public constructor produce the same factory.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RemoteControlContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HotSpotModelFactory implements Factory<RemoteControlContract.Api> {
    private final HotSpotModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public HotSpotModelFactory(
            HotSpotModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        // These checks apply only with assertions enabled. If disabled, a null is stored and
        // surfaces on the first get().
        assert module != null;
        this.module = module;
        assert serviceManagerProvider != null;
        this.serviceManagerProvider = serviceManagerProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<RemoteControlContract.Api> create(
            HotSpotModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        return new HotSpotModelFactory(module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public RemoteControlContract.Api get() {
        // Left-to-right argument evaluation fetches the service manager before the cache manager.
        // The module constructs a fresh model per call, so instances are not shared between get()
        // calls.
        return Preconditions.checkNotNull(
                module.provideHotSpotModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Mirrors get() for callers outside the Factory interface.
     */
    public RemoteControlContract.Api provideHotSpotModel() {
        return Preconditions.checkNotNull(
                module.provideHotSpotModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
