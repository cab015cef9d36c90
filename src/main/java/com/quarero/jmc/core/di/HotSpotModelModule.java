/*
 * Keeps the RemoteControlContract.View2 supplied at construction and builds HotSpotModel
 * instances, typed as RemoteControlContract.Api, for its two factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RemoteControlContract;
import com.quarero.jmc.core.model.HotSpotModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class HotSpotModelModule {


    /**
     * This is assigned only in the constructor. A null here makes the contract factory throw on
     * lookup.
     */
    private RemoteControlContract.View2 contract;

    public HotSpotModelModule(RemoteControlContract.View2 contract) {
        this.contract = contract;
    }

    /**
     * Each call constructs a new HotSpotModel from the given managers.
     */
    RemoteControlContract.Api provideHotSpotModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new HotSpotModel(serviceManager, cacheManager);
    }

    RemoteControlContract.View2 getContract() {
        return contract;
    }

}
