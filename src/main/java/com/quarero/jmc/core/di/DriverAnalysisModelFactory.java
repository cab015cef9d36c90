/*
 * Supplies the ReservedContract.Api model to Dagger. On every request it pulls a ServiceManager
 * and a CacheManager from their providers and passes both to the module's provide method. The
 * module performs the construction, while this class only connects the providers to it and rejects
 * a null result. The static create and the public constructor produce equivalent factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ReservedContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DriverAnalysisModelFactory implements Factory<ReservedContract.Api> {
    private final DriverAnalysisModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public DriverAnalysisModelFactory(
            DriverAnalysisModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // stored and surfaces as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert serviceManagerProvider != null;
        this.serviceManagerProvider = serviceManagerProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<ReservedContract.Api> create(
            DriverAnalysisModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        return new DriverAnalysisModelFactory(
                module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public ReservedContract.Api get() {
        // Java evaluates arguments left to right, so the service manager is fetched before the
        // cache manager. The module builds a new model on each call, so two get() calls return two
        // distinct instances.
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Repeats the body of get() so the model can be obtained directly.
     */
    public ReservedContract.Api provideDriverAnalysisModel() {
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
