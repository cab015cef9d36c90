package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriverAnalysisYearContract;
import com.quarero.jmc.core.model.DriverAnalysisYearModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisYearModelModule {


    /**
     * Kept as passed; a null is only caught when DriverAnalysisYearModelContractFactory.get()
     * checks it.
     */
    private DriverAnalysisYearContract.View contract;

    public DriverAnalysisYearModelModule(DriverAnalysisYearContract.View contract) {
        this.contract = contract;
    }

    /**
     * Returns a new DriverAnalysisYearModel per call, never null.
     */
    DriverAnalysisYearContract.Model provideDriverAnalysisYearModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisYearModel(serviceManager, cacheManager);
    }

    DriverAnalysisYearContract.View getContract() {
        return contract;
    }

}
