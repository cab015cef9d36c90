/*
 * Keeps the VehicleDataContract.View2 given to its constructor and builds JMHMainModel instances;
 * both methods are package-private, reached from factories in this package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleDataContract;
import com.quarero.jmc.core.model.JMHMainModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class MainModelModule {
    private VehicleDataContract.View2 delegate;

    public MainModelModule(VehicleDataContract.View2 view) {
        this.delegate = view;
    }

    /**
     * Creates a new JMHMainModel per call with the managers passed straight through.
     */
    VehicleDataContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHMainModel(serviceManager, cacheManager);
    }

    VehicleDataContract.View2 getDelegate() {
        return this.delegate;
    }
}
