/*
 * Stores the update view it is given at construction and builds AboutModel instances, typed as the
 * update service, from a ServiceManager and a CacheManager that the caller supplies.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.UpdateContract;
import com.quarero.jmc.core.model.AboutModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class AboutModelModule {


    private UpdateContract.UpdateView contract;

    public AboutModelModule(UpdateContract.UpdateView contract) {
        this.contract = contract;
    }

    /**
     * Each call constructs a new AboutModel rather than handing back a shared one.
     */
    UpdateContract.UpdateService provideAboutModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new AboutModel(serviceManager, cacheManager);
    }

    UpdateContract.UpdateView getContract() {
        return contract;
    }

}
