/*
 * Keeps the ReservedContract.View2 passed to its constructor and builds DriverAnalysisModel
 * instances, typed as ReservedContract.Api, which the two factories read from.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ReservedContract;
import com.quarero.jmc.core.model.DriverAnalysisModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class DriverAnalysisModelModule {


    /**
     * This is assigned only in the constructor and may be null, in which case the contract factory
     * throws on get().
     */
    private ReservedContract.View2 contract;

    public DriverAnalysisModelModule(ReservedContract.View2 contract) {
        this.contract = contract;
    }

    /**
     * A fresh DriverAnalysisModel is built on every call, and nothing is cached here.
     */
    ReservedContract.Api provideDriverAnalysisModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new DriverAnalysisModel(serviceManager, cacheManager);
    }

    ReservedContract.View2 getContract() {
        return contract;
    }

}
