/*
 * Keeps the ServiceAccountingContract.View2 passed in at construction and creates JMHtabMainModel
 * objects; its package-private methods serve the factories in this package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ServiceAccountingContract;
import com.quarero.jmc.core.model.JMHtabMainModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class TabMainModelModule {
    private ServiceAccountingContract.View2 delegate;

    public TabMainModelModule(ServiceAccountingContract.View2 view) {
        this.delegate = view;
    }

    /**
     * Builds a new JMHtabMainModel on every call, passing both managers through unchanged.
     */
    ServiceAccountingContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHtabMainModel(serviceManager, cacheManager);
    }

    ServiceAccountingContract.View2 getDelegate() {
        return this.delegate;
    }
}
