/*
 * Supplies the VehicleSettingsContract.Api model to Dagger. Each request pulls a ServiceManager
 * and a CacheManager from their providers, feeds them to the module's provide method, and rejects
 * a null result. The module chooses and constructs the concrete class, while this factory only
 * stores the module and the two providers. Create and the constructor give equivalent factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleSettingsContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GetVehiclesModelFactory implements Factory<VehicleSettingsContract.Api> {
    private final GetVehiclesModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public GetVehiclesModelFactory(
            GetVehiclesModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        // Active only with assertions enabled. Otherwise a null argument is kept and fails as a
        // NullPointerException at the first get().
        assert module != null;
        this.module = module;
        assert serviceManagerProvider != null;
        this.serviceManagerProvider = serviceManagerProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<VehicleSettingsContract.Api> create(
            GetVehiclesModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        return new GetVehiclesModelFactory(module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public VehicleSettingsContract.Api get() {
        // The service manager provider is called before the cache manager provider because of
        // left-to-right evaluation. The module uses new each time, so each get() returns a
        // separate model.
        return Preconditions.checkNotNull(
                module.provideGetVehiclesModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Duplicates get() for direct calls.
     */
    public VehicleSettingsContract.Api provideGetVehiclesModel() {
        return Preconditions.checkNotNull(
                module.provideGetVehiclesModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
