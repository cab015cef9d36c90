package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RemoteContract;
import com.quarero.jmc.core.model.JMHRemoteModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the view passed in and builds a new JMHRemoteModel for each createModel call.
 */
public class RemoteModelModule {
    private RemoteContract.View delegate;

    public RemoteModelModule(RemoteContract.View view) {
        this.delegate = view;
    }

    RemoteContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHRemoteModel(serviceManager, cacheManager);
    }

    RemoteContract.View getDelegate() {
        return this.delegate;
    }
}
