package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriverAnalysisRecentlyContract;
import com.quarero.jmc.core.model.DriverAnalysisRecentlyModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisRecentlyModelModule {


    /**
     * Stored unchanged; a null is only detected when
     * DriverAnalysisRecentlyModelContractFactory.get() checks it.
     */
    private DriverAnalysisRecentlyContract.View contract;

    public DriverAnalysisRecentlyModelModule(DriverAnalysisRecentlyContract.View contract) {
        this.contract = contract;
    }

    /**
     * Produces a new DriverAnalysisRecentlyModel per call, never null.
     */
    DriverAnalysisRecentlyContract.Model provideDriverAnalysisRecentlyModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisRecentlyModel(serviceManager, cacheManager);
    }

    DriverAnalysisRecentlyContract.View getContract() {
        return contract;
    }

}
