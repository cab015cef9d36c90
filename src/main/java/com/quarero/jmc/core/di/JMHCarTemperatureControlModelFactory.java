/*
 * Supplies ServiceControlContract.Api by handing the current ServiceManager and CacheManager from
 * two providers to the module's provideJMHCarTemperatureControlModel. The constructor, or the
 * static create, stores the module and providers once; each provide() then queries both providers
 * again and calls the module, with no caching here. The raw get() forwards to provide(), giving
 * untyped callers the same result.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ServiceControlContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JMHCarTemperatureControlModelFactory implements Factory {
    /**
     * Assigned true in the static block, so none of the constructor's null checks execute and a
     * null module or provider is only noticed when provide() uses it.
     */
    private static final boolean $assertionsOff;
    private final JMHCarTemperatureControlModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    static {
        $assertionsOff = true;
    }

    public JMHCarTemperatureControlModelFactory(JMHCarTemperatureControlModelModule jMHCarTemperatureControlModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        if (!$assertionsOff) {
            if (jMHCarTemperatureControlModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = jMHCarTemperatureControlModelModule;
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

    public static Factory<ServiceControlContract.Api> create(JMHCarTemperatureControlModelModule jMHCarTemperatureControlModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new JMHCarTemperatureControlModelFactory(jMHCarTemperatureControlModelModule, serviceManagerProvider, cacheManagerProvider);
    }

    public ServiceControlContract.Api provide() {
        // The service manager is fetched before the cache manager; a null result from the module
        // raises a NullPointerException with the given message.
        return Preconditions.checkNotNull(this.module.provideJMHCarTemperatureControlModel(this.serviceManagerProvider.get(), this.cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
