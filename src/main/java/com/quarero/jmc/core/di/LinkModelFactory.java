/*
 * Bridges LinkModelModule.createModel to a Dagger Factory. Construction, directly or via create,
 * records the module plus ServiceManager and CacheManager providers; provide() asks both providers
 * for a value on each call, hands them to createModel and null-checks the outcome, and get() is a
 * plain forward to provide().
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.LinkManContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies LinkManContract.Api through the module's createModel. Each get() creates a new LinkModel
 * from the providers' current values.
 */
public final class LinkModelFactory implements Factory {
    /**
     * Assigned true in the static block, which disables the constructor's three null checks, so a
     * null argument is stored as given.
     */
    private static final boolean $assertionsOff;
    private final LinkModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    static {
        $assertionsOff = true;
    }

    public LinkModelFactory(LinkModelModule linkModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        if (!$assertionsOff) {
            if (linkModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = linkModelModule;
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

    public static Factory<LinkManContract.Api> create(LinkModelModule linkModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new LinkModelFactory(linkModelModule, serviceManagerProvider, cacheManagerProvider);
    }

    public LinkManContract.Api provide() {
        // The ServiceManager provider is called first, then the CacheManager provider; a null
        // model would trigger a NullPointerException with the message, though createModel as shown
        // always returns a new object.
        return Preconditions.checkNotNull(this.module.createModel(this.serviceManagerProvider.get(), this.cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
