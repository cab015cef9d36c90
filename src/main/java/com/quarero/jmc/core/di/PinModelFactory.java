/*
 * Builds a VerifyCodeContract.VerifyCodeService for each request: get obtains a ServiceManager and
 * a CacheManager from the providers and passes them to PinModule.createModel, which constructs a
 * new PinModel. No instance is retained, so separate calls return separate models. A null model
 * triggers a NullPointerException through Preconditions.checkNotNull.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VerifyCodeContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PinModelFactory implements Factory<VerifyCodeContract.VerifyCodeService> {
    private final PinModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public PinModelFactory(
            PinModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // Because assertionsDisabled is true, the guards are short-circuited and null inputs are
        // stored without error.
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

    public static Factory<VerifyCodeContract.VerifyCodeService> create(
            PinModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new PinModelFactory(module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public VerifyCodeContract.VerifyCodeService get() {
        return providePinModel();
    }

    public VerifyCodeContract.VerifyCodeService providePinModel() {
        // The service manager provider is called first and the cache manager provider second, in
        // argument order, each time.
        return Preconditions.checkNotNull(
                module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
