package com.quarero.jmc.core.model.api.cache;

/**
 * RxCache provider interface (RxCache.using(CommonCache.class)); no cached calls are declared.
 */
public interface CommonCache {
}
