/*
 * Supplies a PlaceholderContract.PlaceholderService on demand by asking AppUpdateModule to build
 * one from the current ServiceManager and CacheManager. get() delegates to
 * provideAppUpdateModel(), which reads both providers on every call. Each get() therefore yields a
 * fresh model rather than a cached one.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.PlaceholderContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppUpdateModelFactory implements Factory<PlaceholderContract.PlaceholderService> {
  private final AppUpdateModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public AppUpdateModelFactory(
      AppUpdateModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider1) {
        // These asserts fire only when the JVM runs with assertions enabled. Otherwise a null
        // argument is stored and fails later inside provideAppUpdateModel().
        assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert cacheManagerProvider1 != null;
    this.cacheManagerProvider = cacheManagerProvider1;
  }

  @Override
  public PlaceholderContract.PlaceholderService get() {
    return provideAppUpdateModel();
  }

  public static Factory<PlaceholderContract.PlaceholderService> create(
      AppUpdateModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new AppUpdateModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public PlaceholderContract.PlaceholderService provideAppUpdateModel() {
    // Dagger's checkNotNull throws NullPointerException with this message if createModel returns
    // null; otherwise the model passes through unchanged.
    return Preconditions.checkNotNull(
        module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
