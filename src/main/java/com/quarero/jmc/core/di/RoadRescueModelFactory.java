/*
 * Creates RoadRescueContract.RoadRescueService objects on demand. get() calls
 * provideRoadRescueModel(), which fetches a ServiceManager and a CacheManager from the injected
 * providers and passes them to RoadRescueModule.createModel. Since the module builds a new
 * RoadRescueModel every time, two get() calls give two distinct models; these may share the same
 * managers if those providers return one instance.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RoadRescueContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RoadRescueModelFactory implements Factory<RoadRescueContract.RoadRescueService> {
  private final RoadRescueModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public RoadRescueModelFactory(
      RoadRescueModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
        // With assertions disabled these lines do nothing, and a null dependency surfaces only
        // when get() dereferences it.
        assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public RoadRescueContract.RoadRescueService get() {
  return provideRoadRescueModel();
  }

  public static Factory<RoadRescueContract.RoadRescueService> create(
      RoadRescueModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new RoadRescueModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public RoadRescueContract.RoadRescueService provideRoadRescueModel() {
    // Enforces the non-null contract: a null model raises NullPointerException.
    return Preconditions.checkNotNull(
        module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
