package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MainContract;
import com.quarero.jmc.core.model.JMHMainModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the view given at construction and builds a new JMHMainModel on every createModel call.
 */
public class MainModelModule {
    private MainContract.View delegate;

    public MainModelModule(MainContract.View view) {
        this.delegate = view;
    }

    MainContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHMainModel(serviceManager, cacheManager);
    }

    MainContract.View getDelegate() {
        return this.delegate;
    }
}
