/*
 * Dagger factory that produces an AccountContract2 Api through BindDeviceModule. It holds the
 * module plus the ServiceManager and CacheManager providers. Every get call fetches one instance
 * of each and passes them to createModel, which builds a new BindDeviceModel.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AccountContract2.Api;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BindDeviceModelFactory implements Factory {
  private static final boolean assertionsOff;
  private final BindDeviceModule bindDeviceModule;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<CacheManager> cacheManagerProvider;

  static {
    assertionsOff = true;
  }

  public BindDeviceModelFactory(
      BindDeviceModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.bindDeviceModule = module;
    if (!assertionsOff && serviceManagerProvider == null) {
      throw new AssertionError();
    }
    this.serviceManagerProvider = serviceManagerProvider;
    if (!assertionsOff && cacheManagerProvider == null) {
      throw new AssertionError();
    }
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static Factory<Api> create(
      BindDeviceModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<CacheManager> cacheManagerProvider) {
    return new BindDeviceModelFactory(module, serviceManagerProvider, cacheManagerProvider);
  }

  public Api provideBindDeviceModel() {
    // Java's left-to-right argument evaluation calls the ServiceManager provider before the
    // CacheManager provider; checkNotNull would throw a NullPointerException with the message if
    // the result were null.
    return Preconditions.checkNotNull(
        bindDeviceModule.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

    @Override
    public Object get() {
        // The raw Factory type makes this return Object; typed callers get the factory from create
        // as Factory<Api>.
        return provideBindDeviceModel();
    }
}
