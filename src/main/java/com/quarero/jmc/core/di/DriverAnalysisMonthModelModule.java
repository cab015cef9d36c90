/*
 * Holds the DriveInfoContract.View2 given at construction and creates DriverAnalysisMonthModel
 * objects, typed as DriveInfoContract.Api, for the matching factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriveInfoContract;
import com.quarero.jmc.core.model.DriverAnalysisMonthModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisMonthModelModule {


    /**
     * This is set once in the constructor. A null value here makes the contract factory throw when
     * asked for it.
     */
    private DriveInfoContract.View2 contract;

    public DriverAnalysisMonthModelModule(DriveInfoContract.View2 contract) {
        this.contract = contract;
    }

    /**
     * Every call returns a newly constructed DriverAnalysisMonthModel.
     */
    DriveInfoContract.Api provideDriverAnalysisMonthModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisMonthModel(serviceManager, cacheManager);
    }

    DriveInfoContract.View2 getContract() {
        return contract;
    }

}
