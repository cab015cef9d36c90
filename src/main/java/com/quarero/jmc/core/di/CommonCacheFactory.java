/*
 * Dagger factory that yields a CommonCache: on every get call it takes an RxCache from its
 * provider and passes it to CacheModule.createCommonCache.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.model.api.cache.CommonCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.rx_cache.internal.RxCache;
import javax.inject.Provider;

public final class CommonCacheFactory implements Factory {
  private static final boolean assertionsOff;
  private final CacheModule cacheModule;
  private final Provider<RxCache> rxCacheProvider;

  static {
    assertionsOff = true;
  }

  public CommonCacheFactory(
      CacheModule module, Provider<RxCache> rxCacheProvider) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.cacheModule = module;
    if (!assertionsOff && rxCacheProvider == null) {
      throw new AssertionError();
    }
    this.rxCacheProvider = rxCacheProvider;
  }

  public static Factory<CommonCache> create(
      CacheModule module, Provider<RxCache> rxCacheProvider) {
    return new CommonCacheFactory(module, rxCacheProvider);
  }

  public CommonCache provideCommonCache() {
    // The RxCache provider is consulted on each call, so reuse of one RxCache depends on that
    // provider; a null CommonCache makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        cacheModule.createCommonCache(rxCacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

    @Override
    public Object get() {
        return provideCommonCache();
    }
}
