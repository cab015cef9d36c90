/*
 * Produces EmptyContract.EmptyService values for injection by passing the providers' current
 * ServiceManager and CacheManager to TtoBuyOrderModule.createModel, which constructs a
 * TtoBuyOrderModel. get() and provideTtoBuyOrderModel() do the same work, and neither stores the
 * result, so each call creates another model. create() simply calls the constructor.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.EmptyContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TtoBuyOrderModelFactory implements Factory<EmptyContract.EmptyService> {
  private final TtoBuyOrderModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public TtoBuyOrderModelFactory(
      TtoBuyOrderModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
        // These asserts check for null only when the JVM runs with -ea; otherwise nulls pass
        // through to get().
        assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public EmptyContract.EmptyService get() {
    return provideTtoBuyOrderModel();
  }

  public static Factory<EmptyContract.EmptyService> create(
      TtoBuyOrderModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new TtoBuyOrderModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public EmptyContract.EmptyService provideTtoBuyOrderModel() {
    // checkNotNull returns the model, or throws NullPointerException when it is null.
    return Preconditions.checkNotNull(
        module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
