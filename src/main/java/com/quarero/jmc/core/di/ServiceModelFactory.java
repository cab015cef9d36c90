/*
 * Supplies an AppUpdateContract.Api by fetching a ServiceManager and a CacheManager from their
 * providers on each get call and passing both to LoginModelModule.createModel. The factory keeps
 * no instance of its own, so any reuse of models depends on the module and the providers. A null
 * model from the module becomes a NullPointerException through Preconditions.checkNotNull.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AppUpdateContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceModelFactory implements Factory<AppUpdateContract.Api> {
    private final LoginModelModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public ServiceModelFactory(
            LoginModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // All three guards are bypassed because assertionsDisabled is true, so null arguments are
        // accepted here and fail later inside get.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && serviceManagerProvider == null) {
            throw new AssertionError();
        }
        this.serviceManagerProvider = serviceManagerProvider;
        if (!assertionsDisabled && cacheManagerProvider == null) {
            throw new AssertionError();
        }
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<AppUpdateContract.Api> create(
            LoginModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // Static entry point that builds the factory and returns it typed as Factory.
        return new ServiceModelFactory(module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public AppUpdateContract.Api get() {
        return provideServiceModel();
    }

    public AppUpdateContract.Api provideServiceModel() {
        // The service manager provider is queried before the cache manager provider, following
        // Java's left-to-right argument evaluation.
        return Preconditions.checkNotNull(
                module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }


    /**
     * This constant true makes every constructor guard in this class short-circuit.
     */
    private static final boolean assertionsDisabled = true;
}
