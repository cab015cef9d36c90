package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriverAnalysisContract;
import com.quarero.jmc.core.model.DriverAnalysisModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisModelModule {


    private DriverAnalysisContract.View contract;

    public DriverAnalysisModelModule(DriverAnalysisContract.View contract) {
        this.contract = contract;
    }

    /**
     * Returns a new DriverAnalysisModel on each call, never null.
     */
    DriverAnalysisContract.Model provideDriverAnalysisModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisModel(serviceManager, cacheManager);
    }

    DriverAnalysisContract.View getContract() {
        return contract;
    }

}
