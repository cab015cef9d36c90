package com.quarero.manager;

/**
 * Base of the cache managers that BasePresenter holds.
 */
public class BaseCacheManager {
}
