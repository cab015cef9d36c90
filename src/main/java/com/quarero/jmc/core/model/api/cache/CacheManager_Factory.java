/*
 * Creates a new CacheManager on each get(). It builds the object with a CommonCache taken from the
 * provider, then runs the members injector over it before returning it.
 */
package com.quarero.jmc.core.model.api.cache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CacheManager_Factory implements Factory<CacheManager> {
  private final MembersInjector<CacheManager> cacheManagerMembersInjector;
  private final Provider<CommonCache> commonCacheProvider;

  public CacheManager_Factory(MembersInjector<CacheManager> cacheManagerMembersInjector, Provider<CommonCache> commonCacheProvider)
  {
    this.cacheManagerMembersInjector = cacheManagerMembersInjector;
    this.commonCacheProvider = commonCacheProvider;
  }

  public static Factory<CacheManager> create(MembersInjector<CacheManager> cacheManagerMembersInjector, Provider<CommonCache> commonCacheProvider)
  {
    return new CacheManager_Factory(cacheManagerMembersInjector, commonCacheProvider);
  }

  @Override
  public CacheManager get()
  {
    // Construction happens before member injection, so injected fields are not yet set while the
    // CacheManager constructor runs.
    return MembersInjectors.injectMembers(this.cacheManagerMembersInjector, new CacheManager(this.commonCacheProvider.get()));
  }
}
