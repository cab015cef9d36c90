/*
 * Creates a RegisterContract.RegisterService on each get call by fetching a ServiceManager and a
 * CacheManager from the providers and passing them to RegisterModule.createModel, which returns a
 * new RegisterModel. The factory stores no model, so each call produces a distinct instance. A
 * null result is rejected with a NullPointerException by Preconditions.checkNotNull.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RegisterContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RegisterModelFactory implements Factory<RegisterContract.RegisterService> {
    private final RegisterModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public RegisterModelFactory(
            RegisterModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // assertionsDisabled is true, so these checks are bypassed and null arguments surface only
        // as failures inside get.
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

    public static Factory<RegisterContract.RegisterService> create(
            RegisterModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new RegisterModelFactory(module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public RegisterContract.RegisterService get() {
        return provideRegisterModel();
    }

    public RegisterContract.RegisterService provideRegisterModel() {
        // The arguments are evaluated left to right, so the service manager is fetched before the
        // cache manager.
        return Preconditions.checkNotNull(
                module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
