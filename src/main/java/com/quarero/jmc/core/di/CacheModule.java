/*
 * Turns an RxCache into a CommonCache by having RxCache build an implementation of that interface.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.model.api.cache.CommonCache;

import io.rx_cache.internal.RxCache;

public class CacheModule {

	CommonCache createCommonCache(RxCache rxCache) {
		CommonCache commonCache = rxCache.using(CommonCache.class);
		return commonCache;
	}

}
