/*
 * Dagger factory that builds a VehicleControlService through AutoQueryModule. It keeps the module
 * and the providers for ServiceManager and CacheManager. Each get call asks both providers for an
 * instance and passes them to createModel, which constructs a new AutoQueryModel every time.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleControlContract.VehicleControlService;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AutoQueryModelFactory implements Factory {
  private static final boolean assertionsOff;
  private final AutoQueryModule autoQueryModule;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<CacheManager> cacheManagerProvider;

  static {
    assertionsOff = true;
  }

  public AutoQueryModelFactory(
      AutoQueryModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.autoQueryModule = module;
    if (!assertionsOff && serviceManagerProvider == null) {
      throw new AssertionError();
    }
    this.serviceManagerProvider = serviceManagerProvider;
    if (!assertionsOff && cacheManagerProvider == null) {
      throw new AssertionError();
    }
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static Factory<VehicleControlService> create(
      AutoQueryModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new AutoQueryModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public VehicleControlService provideAutoQueryModel() {
    // Java evaluates arguments left to right, so the ServiceManager provider is queried before the
    // CacheManager provider; a null model would make checkNotNull throw a NullPointerException,
    // but createModel as written returns a newly constructed object.
    return Preconditions.checkNotNull(
        autoQueryModule.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

    @Override
    public Object get() {
        // Returns Object because the class implements the raw Factory type; create exposes the
        // same object as Factory<VehicleControlService>.
        return provideAutoQueryModel();
    }
}
