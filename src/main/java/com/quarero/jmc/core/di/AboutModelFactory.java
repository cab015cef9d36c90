/*
 * Adapts the module's provideAboutModel into a Dagger Factory. The constructor, or the static
 * create, stores the module and two providers. Each provide() rejects a null result, and the
 * untyped get() forwards to provide(), so callers holding the raw Factory receive the same object
 * as typed callers.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.UpdateContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies UpdateContract.UpdateService from the module's provideAboutModel, fed with the
 * providers' current ServiceManager and CacheManager. Nothing is cached, so each get() asks the
 * module again.
 */
public final class AboutModelFactory implements Factory {
    /**
     * Set to true in the static block below, which makes every if (!$assertionsOff) guard in the
     * constructor false, so null arguments are stored without an AssertionError.
     */
    private static final boolean $assertionsOff;
    private final AboutModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    static {
        $assertionsOff = true;
    }

    public AboutModelFactory(AboutModelModule aboutModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        if (!$assertionsOff) {
            if (aboutModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = aboutModelModule;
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

    public static Factory<UpdateContract.UpdateService> create(AboutModelModule aboutModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new AboutModelFactory(aboutModelModule, serviceManagerProvider, cacheManagerProvider);
    }

    public UpdateContract.UpdateService provide() {
        // Arguments are evaluated left to right, so the ServiceManager provider is queried before
        // the CacheManager provider; if the module returns null, Preconditions.checkNotNull throws
        // a NullPointerException carrying the message text instead of passing null on.
        return Preconditions.checkNotNull(this.module.provideAboutModel(this.serviceManagerProvider.get(), this.cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
