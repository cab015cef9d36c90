/*
 * Builds PasswordContract.PasswordService objects by calling ResetPwdModule.createModel with the
 * ServiceManager and CacheManager that its providers return at call time. It takes the same
 * ResetPwdModule type as CoreModuleFactory, which supplies the matching PasswordView. get() goes
 * through provideServiceCacheModel(), so each request reads both providers afresh and calls
 * createModel again.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.PasswordContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceCacheModelFactory implements Factory<PasswordContract.PasswordService> {
  private final ResetPwdModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public ServiceCacheModelFactory(
      ResetPwdModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
        // These asserts are active only with assertions enabled; otherwise null arguments are kept
        // and fail at get().
        assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public PasswordContract.PasswordService get() {
	    return provideServiceCacheModel();
  }

  public static Factory<PasswordContract.PasswordService> create(
      ResetPwdModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new ServiceCacheModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public PasswordContract.PasswordService provideServiceCacheModel() {
	  // A null result from createModel becomes a NullPointerException with this message.
	  return Preconditions.checkNotNull(
        module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
