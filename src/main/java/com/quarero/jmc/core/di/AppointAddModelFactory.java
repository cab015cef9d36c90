/*
 * Builds an AppointmentContract.AppointmentService through AppointAddModule.createModel, feeding
 * it whatever ServiceManager and CacheManager the two providers return at call time. Nothing is
 * memoised: get() runs provideAppointAddModel(), which queries both providers and asks the module
 * for a new AppointAddModel each time. create() is a static shortcut to the constructor.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AppointmentContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppointAddModelFactory implements Factory<AppointmentContract.AppointmentService> {
  private final AppointAddModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public AppointAddModelFactory(
      AppointAddModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
        // Null arguments are caught here only under -ea. With assertions off, a null provider or
        // module is kept, and the first get() throws NullPointerException when it dereferences it.
        assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public AppointmentContract.AppointmentService get() {
  return provideAppointAddModel();
  }

  public static Factory<AppointmentContract.AppointmentService> create(
      AppointAddModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new AppointAddModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public AppointmentContract.AppointmentService provideAppointAddModel() {
    return Preconditions.checkNotNull(
        module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
