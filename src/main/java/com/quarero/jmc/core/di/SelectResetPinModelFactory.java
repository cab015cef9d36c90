/*
 * Yields PinVerifyContract.PinVerifyService instances by delegating to
 * SelectResetPinModule.createModel, which returns a new SelectResetPinGestrueModel. The
 * ServiceManager and CacheManager are pulled from their providers inside
 * provideSelectResetPinModel(), not at construction. Each get() therefore sees the providers'
 * current values and produces a separate model.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.PinVerifyContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SelectResetPinModelFactory implements Factory<PinVerifyContract.PinVerifyService> {
  private final SelectResetPinModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public SelectResetPinModelFactory(
      SelectResetPinModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
        // These null checks are active only under -ea. Otherwise a null argument is accepted and
        // the first get() fails with NullPointerException.
        assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public PinVerifyContract.PinVerifyService get() {
  return provideSelectResetPinModel();
  }

  public static Factory<PinVerifyContract.PinVerifyService> create(
      SelectResetPinModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new SelectResetPinModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public PinVerifyContract.PinVerifyService provideSelectResetPinModel() {
    // Returns the module's model unchanged, or throws NullPointerException with this message if it
    // is null.
    return Preconditions.checkNotNull(
        module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
