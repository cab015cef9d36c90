/*
 * Holds the CommonCache passed in at construction and exposes it; CacheManager_Factory builds it
 * with the cache from a provider.
 */
package com.quarero.jmc.core.model.api.cache;

import com.quarero.manager.BaseCacheManager;

public class CacheManager extends BaseCacheManager {

    private CommonCache mCommonCache;

    public CacheManager(CommonCache commonCache) {
        mCommonCache = commonCache;
    }

    public CommonCache getCommonCache() {
        return mCommonCache;
    }
}
