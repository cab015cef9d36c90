/*
 * Provides the GeoFenceContract.Api model to Dagger. It takes a ServiceManager and a CacheManager
 * from their providers on every request, passes them to the module's provide method, and refuses a
 * null result. Construction is left entirely to the module. Create and the public constructor are
 * interchangeable.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.GeoFenceContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EFenceModelFactory implements Factory<GeoFenceContract.Api> {
    private final EFenceModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public EFenceModelFactory(
            EFenceModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        // These checks run only when assertions are enabled. Without them, a null is kept and
        // shows up as a NullPointerException on get().
        assert module != null;
        this.module = module;
        assert serviceManagerProvider != null;
        this.serviceManagerProvider = serviceManagerProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<GeoFenceContract.Api> create(
            EFenceModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        return new EFenceModelFactory(module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public GeoFenceContract.Api get() {
        // The service manager is fetched before the cache manager because of left-to-right
        // evaluation. Each call receives a newly built model from the module.
        return Preconditions.checkNotNull(
                module.provideEFenceModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as get(), without the Factory interface.
     */
    public GeoFenceContract.Api provideEFenceModel() {
        return Preconditions.checkNotNull(
                module.provideEFenceModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
