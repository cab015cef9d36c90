package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.HotSpotContract;
import com.quarero.jmc.core.model.HotSpotModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class HotSpotModelModule {


    /**
     * Stored as given; a null only fails in HotSpotModelContractFactory.get().
     */
    private HotSpotContract.View contract;

    public HotSpotModelModule(HotSpotContract.View contract) {
        this.contract = contract;
    }

    /**
     * Returns a new HotSpotModel per call, never null.
     */
    HotSpotContract.Model provideHotSpotModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new HotSpotModel(serviceManager, cacheManager);
    }

    HotSpotContract.View getContract() {
        return contract;
    }

}
