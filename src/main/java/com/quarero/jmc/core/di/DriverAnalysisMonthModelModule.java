package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriverAnalysisMonthContract;
import com.quarero.jmc.core.model.DriverAnalysisMonthModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisMonthModelModule {


    /**
     * Kept as passed in; a null View is only caught when
     * DriverAnalysisMonthModelContractFactory.get() checks it.
     */
    private DriverAnalysisMonthContract.View contract;

    public DriverAnalysisMonthModelModule(DriverAnalysisMonthContract.View contract) {
        this.contract = contract;
    }

    /**
     * Each call creates a new DriverAnalysisMonthModel, never null.
     */
    DriverAnalysisMonthContract.Model provideDriverAnalysisMonthModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisMonthModel(serviceManager, cacheManager);
    }

    DriverAnalysisMonthContract.View getContract() {
        return contract;
    }

}
