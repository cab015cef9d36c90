/*
 * Holds the ServiceControlContract.View2 passed to its constructor and builds
 * JMHCarTemperatureControlModel instances, typed as ServiceControlContract.Api, from a
 * ServiceManager and a CacheManager supplied by the caller.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ServiceControlContract;
import com.quarero.jmc.core.model.JMHCarTemperatureControlModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class JMHCarTemperatureControlModelModule {


    /**
     * This is written only by the constructor and handed back as is by getContract, including when
     * it is null.
     */
    private ServiceControlContract.View2 contract;

    public JMHCarTemperatureControlModelModule(ServiceControlContract.View2 contract) {
        this.contract = contract;
    }

    /**
     * Returns a newly constructed JMHCarTemperatureControlModel on every call, with no caching.
     */
    ServiceControlContract.Api provideJMHCarTemperatureControlModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHCarTemperatureControlModel(serviceManager, cacheManager);
    }

    ServiceControlContract.View2 getContract() {
        return contract;
    }

}
