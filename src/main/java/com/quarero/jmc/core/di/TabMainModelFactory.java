/*
 * Bridges TabMainModelModule.createModel to a Dagger Factory for ServiceAccountingContract.Api.
 * The constructor or create fixes the module and two providers; each provide() fetches a
 * ServiceManager and a CacheManager afresh, hands them to createModel and checks the result for
 * null, and get() is a plain forward.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ServiceAccountingContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ServiceAccountingContract.Api via the module's createModel. Nothing is cached, so every get()
 * creates a new JMHtabMainModel.
 */
public final class TabMainModelFactory implements Factory {
    /**
     * Fixed at true by the static block, so the three constructor null checks are skipped and null
     * arguments are kept until provide() uses them.
     */
    private static final boolean $assertionsOff;
    private final TabMainModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    static {
        $assertionsOff = true;
    }

    public TabMainModelFactory(TabMainModelModule tabMainModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        if (!$assertionsOff) {
            if (tabMainModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = tabMainModelModule;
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

    public static Factory<ServiceAccountingContract.Api> create(TabMainModelModule tabMainModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new TabMainModelFactory(tabMainModelModule, serviceManagerProvider, cacheManagerProvider);
    }

    public ServiceAccountingContract.Api provide() {
        // Argument order is left to right, ServiceManager before CacheManager; checkNotNull throws
        // a NullPointerException with the message on a null result, which the shown createModel
        // never gives.
        return Preconditions.checkNotNull(this.module.createModel(this.serviceManagerProvider.get(), this.cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
