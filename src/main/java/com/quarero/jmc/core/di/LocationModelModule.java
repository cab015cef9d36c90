package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.LocationContract;
import com.quarero.jmc.core.model.LocationModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the view passed in and builds a new LocationModel for every createModel call.
 */
public class LocationModelModule {
    private LocationContract.View delegate;

    public LocationModelModule(LocationContract.View view) {
        this.delegate = view;
    }

    LocationContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new LocationModel(serviceManager, cacheManager);
    }

    LocationContract.View getDelegate() {
        return this.delegate;
    }
}
