/*
 * Stores the VehicleLocationContract.View2 given at construction and produces LocationModel
 * objects; its package-private methods serve the factories in this package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleLocationContract;
import com.quarero.jmc.core.model.LocationModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class LocationModelModule {
    private VehicleLocationContract.View2 delegate;

    public LocationModelModule(VehicleLocationContract.View2 view) {
        this.delegate = view;
    }

    /**
     * Builds a new LocationModel each time, forwarding both managers unchanged, so the result is
     * never null.
     */
    VehicleLocationContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new LocationModel(serviceManager, cacheManager);
    }

    VehicleLocationContract.View2 getDelegate() {
        return this.delegate;
    }
}
