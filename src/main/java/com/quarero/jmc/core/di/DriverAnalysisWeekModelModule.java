package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriverAnalysisWeekContract;
import com.quarero.jmc.core.model.DriverAnalysisWeekModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisWeekModelModule {


    /**
     * Stored as given; a null is only rejected by DriverAnalysisWeekModelContractFactory.get().
     */
    private DriverAnalysisWeekContract.View contract;

    public DriverAnalysisWeekModelModule(DriverAnalysisWeekContract.View contract) {
        this.contract = contract;
    }

    /**
     * Creates a new DriverAnalysisWeekModel on each call, never null.
     */
    DriverAnalysisWeekContract.Model provideDriverAnalysisWeekModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisWeekModel(serviceManager, cacheManager);
    }

    DriverAnalysisWeekContract.View getContract() {
        return contract;
    }

}
