/*
 * Turns RemoteModelModule.createModel into a Dagger Factory for VehicleSnapshotContract.Api. The
 * module and both providers are stored at construction, via the constructor or create; every
 * provide() queries the providers anew, passes the ServiceManager and CacheManager to createModel
 * and rejects null, and get() only forwards to provide().
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleSnapshotContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies VehicleSnapshotContract.Api through the module's createModel. Each get() creates a new
 * JMHRemoteModel from the providers' current values.
 */
public final class RemoteModelFactory implements Factory {
    /**
     * True once the static block runs, so the constructor's null guards never trigger and a null
     * argument is noticed only when provide() dereferences it.
     */
    private static final boolean $assertionsOff;
    private final RemoteModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    static {
        $assertionsOff = true;
    }

    public RemoteModelFactory(RemoteModelModule remoteModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        if (!$assertionsOff) {
            if (remoteModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = remoteModelModule;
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

    public static Factory<VehicleSnapshotContract.Api> create(RemoteModelModule remoteModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new RemoteModelFactory(remoteModelModule, serviceManagerProvider, cacheManagerProvider);
    }

    public VehicleSnapshotContract.Api provide() {
        // The ServiceManager provider is invoked before the CacheManager provider; a null model
        // would produce a NullPointerException with the message.
        return Preconditions.checkNotNull(this.module.createModel(this.serviceManagerProvider.get(), this.cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
