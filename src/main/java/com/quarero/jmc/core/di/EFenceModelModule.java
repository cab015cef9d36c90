/*
 * Holds the GeoFenceContract.View2 passed in and creates EFenceModel instances, typed as
 * GeoFenceContract.Api, for the paired factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.GeoFenceContract;
import com.quarero.jmc.core.model.EFenceModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class EFenceModelModule {


    /**
     * This is assigned only by the constructor. A null makes the contract factory throw.
     */
    private GeoFenceContract.View2 contract;

    public EFenceModelModule(GeoFenceContract.View2 contract) {
        this.contract = contract;
    }

    /**
     * Builds a new EFenceModel on each call.
     */
    GeoFenceContract.Api provideEFenceModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new EFenceModel(serviceManager, cacheManager);
    }

    GeoFenceContract.View2 getContract() {
        return contract;
    }

}
