/*
 * Creates an AccountContract.AccountService for each get call: it fetches a ServiceManager and a
 * CacheManager from the providers and hands them to MyModule.createModel, which constructs a new
 * MyModel. Nothing is memoized, so each call returns a separate instance. A null model becomes a
 * NullPointerException through Preconditions.checkNotNull.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AccountContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MyModelFactory implements Factory<AccountContract.AccountService> {
    private final MyModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public MyModelFactory(
            MyModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // The constant true in assertionsDisabled short-circuits these guards, so null inputs pass
        // construction unchecked.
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

    public static Factory<AccountContract.AccountService> create(
            MyModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // Static entry point that wraps the constructor and returns the result typed as the
        // Factory interface.
        return new MyModelFactory(module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public AccountContract.AccountService get() {
        return provideMyModel();
    }

    public AccountContract.AccountService provideMyModel() {
        // The service manager is obtained before the cache manager because Java evaluates
        // arguments from left to right.
        return Preconditions.checkNotNull(
                module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
