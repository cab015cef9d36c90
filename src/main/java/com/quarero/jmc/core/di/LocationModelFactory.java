/*
 * Turns LocationModelModule.createModel into a Dagger Factory for VehicleLocationContract.Api. The
 * module and both providers are captured once at construction, through the constructor or create;
 * every provide() pulls a current ServiceManager and CacheManager, passes them to createModel and
 * rejects a null result, while get() merely forwards to provide().
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleLocationContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies VehicleLocationContract.Api via the module's createModel. Nothing is cached, so every get()
 * creates a new LocationModel.
 */
public final class LocationModelFactory implements Factory {
    /**
     * The static block sets this to true, so the constructor's null guards are bypassed and null
     * inputs surface only when provide() uses them.
     */
    private static final boolean $assertionsOff;
    private final LocationModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    static {
        $assertionsOff = true;
    }

    public LocationModelFactory(LocationModelModule locationModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        if (!$assertionsOff) {
            if (locationModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = locationModelModule;
        if (!$assertionsOff) {
            if (serviceManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.serviceManagerProvider = serviceManagerProvider;
        if (!$assertionsOff) {
            if (cacheManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<VehicleLocationContract.Api> create(LocationModelModule locationModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new LocationModelFactory(locationModelModule, serviceManagerProvider, cacheManagerProvider);
    }

    public VehicleLocationContract.Api provide() {
        // Arguments evaluate left to right, so the ServiceManager provider runs before the
        // CacheManager provider; checkNotNull throws a NullPointerException with the message on a
        // null model.
        return Preconditions.checkNotNull(this.module.createModel(this.serviceManagerProvider.get(), this.cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
