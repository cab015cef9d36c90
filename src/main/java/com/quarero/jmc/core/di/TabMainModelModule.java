package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.TabMainContract;
import com.quarero.jmc.core.model.JMHtabMainModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the view passed in and builds a new JMHtabMainModel for every createModel call.
 */
public class TabMainModelModule {
    private TabMainContract.View delegate;

    public TabMainModelModule(TabMainContract.View view) {
        this.delegate = view;
    }

    TabMainContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHtabMainModel(serviceManager, cacheManager);
    }

    TabMainContract.View getDelegate() {
        return this.delegate;
    }
}
