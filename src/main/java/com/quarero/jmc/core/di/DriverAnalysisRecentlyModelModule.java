/*
 * Carries the DriveHistoryContract.View2 supplied at construction and produces
 * DriverAnalysisRecentlyModel instances, typed as DriveHistoryContract.Api, for the paired
 * factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriveHistoryContract;
import com.quarero.jmc.core.model.DriverAnalysisRecentlyModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisRecentlyModelModule {


    /**
     * This is written only by the constructor. If it is null, the contract factory's checkNotNull
     * throws rather than passing null on.
     */
    private DriveHistoryContract.View2 contract;

    public DriverAnalysisRecentlyModelModule(DriveHistoryContract.View2 contract) {
        this.contract = contract;
    }

    /**
     * Constructs a new DriverAnalysisRecentlyModel per call from the two managers given.
     */
    DriveHistoryContract.Api provideDriverAnalysisRecentlyModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisRecentlyModel(serviceManager, cacheManager);
    }

    DriveHistoryContract.View2 getContract() {
        return contract;
    }

}
