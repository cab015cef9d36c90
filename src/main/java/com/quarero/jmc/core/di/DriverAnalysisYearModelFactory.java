/*
 * Delivers the YearDriveInfoContract.Api year model to Dagger. On each request it draws a
 * ServiceManager and a CacheManager from their providers, invokes the module's provide method with
 * them, and throws if the result is null. The concrete model class is chosen by the module, not
 * here. The static create simply calls the public constructor.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.YearDriveInfoContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DriverAnalysisYearModelFactory implements Factory<YearDriveInfoContract.Api> {
    private final DriverAnalysisYearModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    public DriverAnalysisYearModelFactory(
            DriverAnalysisYearModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        // Assertion-based checks only, active when the JVM enables assertions. Otherwise a null is
        // stored and breaks later in get().
        assert module != null;
        this.module = module;
        assert serviceManagerProvider != null;
        this.serviceManagerProvider = serviceManagerProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<YearDriveInfoContract.Api> create(
            DriverAnalysisYearModelModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider
    ) {
        return new DriverAnalysisYearModelFactory(
                module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public YearDriveInfoContract.Api get() {
        // Arguments are evaluated left to right, so the service manager is obtained before the
        // cache manager. The module constructs a new model per call, so results of separate get()
        // calls are different objects.
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisYearModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A copy of get() usable without the Factory interface.
     */
    public YearDriveInfoContract.Api provideDriverAnalysisYearModel() {
        return Preconditions.checkNotNull(
                module.provideDriverAnalysisYearModel(
                        serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
