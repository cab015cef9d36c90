/*
 * Keeps the YearDriveInfoContract.View2 given at construction and builds DriverAnalysisYearModel
 * instances, typed as YearDriveInfoContract.Api, for the year factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.YearDriveInfoContract;
import com.quarero.jmc.core.model.DriverAnalysisYearModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisYearModelModule {


    /**
     * This is set only in the constructor. If null, the year contract factory throws when asked
     * for it.
     */
    private YearDriveInfoContract.View2 contract;

    public DriverAnalysisYearModelModule(YearDriveInfoContract.View2 contract) {
        this.contract = contract;
    }

    /**
     * Each call yields a new DriverAnalysisYearModel from the supplied managers.
     */
    YearDriveInfoContract.Api provideDriverAnalysisYearModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisYearModel(serviceManager, cacheManager);
    }

    YearDriveInfoContract.View2 getContract() {
        return contract;
    }

}
