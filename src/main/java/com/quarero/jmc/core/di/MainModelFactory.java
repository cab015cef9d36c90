/*
 * Bridges MainModelModule.createModel to a Dagger Factory. The constructor or create keeps the
 * module and the two providers; each provide() obtains a ServiceManager and then a CacheManager,
 * passes them to createModel and verifies the result is not null. get() forwards to provide() for
 * callers holding the raw Factory.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleDataContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies VehicleDataContract.Api through the module's createModel. Each get() builds a new JMHMainModel
 * from the providers' current values.
 */
public final class MainModelFactory implements Factory {
    /**
     * Set to true in the static block, so the constructor never runs its null checks and stores
     * null arguments unchanged.
     */
    private static final boolean $assertionsOff;
    private final MainModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    static {
        $assertionsOff = true;
    }

    public MainModelFactory(MainModelModule mainModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        if (!$assertionsOff) {
            if (mainModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = mainModelModule;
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

    public static Factory<VehicleDataContract.Api> create(MainModelModule mainModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new MainModelFactory(mainModelModule, serviceManagerProvider, cacheManagerProvider);
    }

    public VehicleDataContract.Api provide() {
        // A null from createModel would raise a NullPointerException carrying the message, though
        // the module's createModel shown here always returns a new JMHMainModel.
        return Preconditions.checkNotNull(this.module.createModel(this.serviceManagerProvider.get(), this.cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
