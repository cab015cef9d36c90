/*
 * Dagger factory that produces a ModelServiceService from an AutoQueryDiagnoseModule. It stores
 * the module plus the ServiceManager and CacheManager providers. Each get call fetches one
 * instance from each provider and passes both to the module's createModel.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ModelServiceContract.ModelServiceService;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreModelFactory implements Factory {
  private static final boolean assertionsOff;
  private final AutoQueryDiagnoseModule coreModule;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<CacheManager> cacheManagerProvider;

  static {
    assertionsOff = true;
  }

  public CoreModelFactory(
      AutoQueryDiagnoseModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.coreModule = module;
    if (!assertionsOff && serviceManagerProvider == null) {
      throw new AssertionError();
    }
    this.serviceManagerProvider = serviceManagerProvider;
    if (!assertionsOff && cacheManagerProvider == null) {
      throw new AssertionError();
    }
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static Factory<ModelServiceService> create(
      AutoQueryDiagnoseModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new CoreModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public ModelServiceService provideCoreModel() {
    // Java evaluates arguments left to right, so the ServiceManager provider runs before the
    // CacheManager provider; a null model makes checkNotNull throw a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(
        coreModule.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

    @Override
    public Object get() {
        // The return type is Object because the class implements the raw Factory type; create
        // returns the same instance typed as Factory<ModelServiceService>.
        return provideCoreModel();
    }
}
