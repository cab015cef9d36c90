/*
 * Turns KoriyasuListModelModule.createModel into a Dagger Factory. The module and the two
 * providers are fixed at construction, whether through the constructor or create; each provide()
 * takes fresh values from both providers, passes them to createModel and checks the result for
 * null. get() only forwards, so typed and raw callers see identical behaviour.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ServiceStationContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ServiceStationContract.Api via the module's createModel. There is no caching, so every
 * get() builds a new KoriyasuListModel.
 */
public final class KoriyasuListModelFactory implements Factory {
    /**
     * Always true after the static block, so the constructor's null guards never fire and null
     * inputs are kept until provide() dereferences them.
     */
    private static final boolean $assertionsOff;
    private final KoriyasuListModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    static {
        $assertionsOff = true;
    }

    public KoriyasuListModelFactory(KoriyasuListModelModule koriyasuListModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        if (!$assertionsOff) {
            if (koriyasuListModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = koriyasuListModelModule;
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

    public static Factory<ServiceStationContract.Api> create(KoriyasuListModelModule koriyasuListModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new KoriyasuListModelFactory(koriyasuListModelModule, serviceManagerProvider, cacheManagerProvider);
    }

    public ServiceStationContract.Api provide() {
        // ServiceManager is resolved before CacheManager because Java evaluates arguments left to
        // right; createModel as shown builds its result with new, so it cannot be null and the
        // checkNotNull does not throw here.
        return Preconditions.checkNotNull(this.module.createModel(this.serviceManagerProvider.get(), this.cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
