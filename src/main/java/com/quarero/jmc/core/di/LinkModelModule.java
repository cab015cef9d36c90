package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.LinkContract;
import com.quarero.jmc.core.model.LinkModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the view passed in and builds a new LinkModel on every createModel call.
 */
public class LinkModelModule {
    private LinkContract.View delegate;

    public LinkModelModule(LinkContract.View view) {
        this.delegate = view;
    }

    LinkContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new LinkModel(serviceManager, cacheManager);
    }

    LinkContract.View getDelegate() {
        return this.delegate;
    }
}
