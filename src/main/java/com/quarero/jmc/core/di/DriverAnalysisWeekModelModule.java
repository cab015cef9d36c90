/*
 * Retains the DriveInfoListContract.View2 handed to its constructor and creates
 * DriverAnalysisWeekModel instances, typed as DriveInfoListContract.Api, for the week factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriveInfoListContract;
import com.quarero.jmc.core.model.DriverAnalysisWeekModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisWeekModelModule {


    /**
     * This is assigned only by the constructor. A null here causes the contract factory to throw
     * on lookup.
     */
    private DriveInfoListContract.View2 contract;

    public DriverAnalysisWeekModelModule(DriveInfoListContract.View2 contract) {
        this.contract = contract;
    }

    /**
     * Returns a newly built DriverAnalysisWeekModel on every call, with no reuse.
     */
    DriveInfoListContract.Api provideDriverAnalysisWeekModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisWeekModel(serviceManager, cacheManager);
    }

    DriveInfoListContract.View2 getContract() {
        return contract;
    }

}
