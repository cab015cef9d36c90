/*
 * Keeps the LinkManContract.View2 passed to its constructor and creates LinkModel objects on
 * request; both methods are package-private, for use by factories in the same package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.LinkManContract;
import com.quarero.jmc.core.model.LinkModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class LinkModelModule {
    private LinkManContract.View2 delegate;

    public LinkModelModule(LinkManContract.View2 view) {
        this.delegate = view;
    }

    /**
     * Returns a fresh LinkModel per call.
     */
    LinkManContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new LinkModel(serviceManager, cacheManager);
    }

    LinkManContract.View2 getDelegate() {
        return this.delegate;
    }
}
