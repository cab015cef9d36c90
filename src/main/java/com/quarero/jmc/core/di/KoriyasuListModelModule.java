/*
 * Holds one ServiceStationContract.View2 given at construction and builds KoriyasuListModel
 * instances; its package-private methods are reached by the factories in this package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ServiceStationContract;
import com.quarero.jmc.core.model.KoriyasuListModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class KoriyasuListModelModule {
    private ServiceStationContract.View2 delegate;

    public KoriyasuListModelModule(ServiceStationContract.View2 view) {
        this.delegate = view;
    }

    /**
     * Each call creates a new KoriyasuListModel; the two managers are passed through unchanged.
     */
    ServiceStationContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new KoriyasuListModel(serviceManager, cacheManager);
    }

    ServiceStationContract.View2 getDelegate() {
        return this.delegate;
    }
}
