/*
 * Produces DtcContract.DtcService objects by passing the ServiceManager and CacheManager obtained
 * from its providers to AutoDiagnoseModule.createModel. The providers are read lazily inside
 * provideAutoDiagnoseModel() rather than in the constructor, so whatever they return at the moment
 * of get() is used. Every call results in a new AutoDiagnoseModel.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DtcContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AutoDiagnoseModelFactory implements Factory<DtcContract.DtcService> {
  private final AutoDiagnoseModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public AutoDiagnoseModelFactory(
      AutoDiagnoseModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider1) {
        // These checks exist only when assertions are enabled; without -ea a null here is stored
        // silently.
        assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert cacheManagerProvider1 != null;
    this.cacheManagerProvider = cacheManagerProvider1;
  }

  @Override
  public DtcContract.DtcService get() {
  return provideAutoDiagnoseModel();
  }

  public static Factory<DtcContract.DtcService> create(
      AutoDiagnoseModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider1) {
    return new AutoDiagnoseModelFactory(module, serviceManagerProvider, cacheManagerProvider1);
  }

  public DtcContract.DtcService provideAutoDiagnoseModel() {
    // Rejects a null model with NullPointerException; a non-null one is returned as is.
    return Preconditions.checkNotNull(
        module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
