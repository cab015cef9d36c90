/*
 * Supplies UserContract.UserService by asking UserModule.createModel for a new UserModel built
 * from the ServiceManager and CacheManager its providers yield. Both providers are read on each
 * get(), through provideUserModel(), so no model instance is reused between calls.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.UserContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserModelFactory implements Factory<UserContract.UserService> {
  private final UserModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  public UserModelFactory(
      UserModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
        // With assertions disabled these checks are skipped, and a null module or provider is only
        // noticed when get() runs.
        assert module != null;
    this.module = module;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public UserContract.UserService get() {
    return provideUserModel();
  }

  public static Factory<UserContract.UserService> create(
      UserModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new UserModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public UserContract.UserService provideUserModel() {
    // If the module ever returns null, checkNotNull throws NullPointerException with the message
    // given.
    return Preconditions.checkNotNull(
        module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
