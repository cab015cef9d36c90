package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.EFenceContract;
import com.quarero.jmc.core.model.EFenceModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class EFenceModelModule {


    /**
     * Stored as given; a null only fails in EFenceModelContractFactory.get().
     */
    private EFenceContract.View contract;

    public EFenceModelModule(EFenceContract.View contract) {
        this.contract = contract;
    }

    /**
     * Each call yields a new EFenceModel, never null.
     */
    EFenceContract.Model provideEFenceModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new EFenceModel(serviceManager, cacheManager);
    }

    EFenceContract.View getContract() {
        return contract;
    }

}
