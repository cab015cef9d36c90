package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.JMHCarTemperatureControlContract;
import com.quarero.jmc.core.model.JMHCarTemperatureControlModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class JMHCarTemperatureControlModelModule {


    /**
     * Stored without any check; the constructor accepts null and getContract() passes it straight
     * back.
     */
    private JMHCarTemperatureControlContract.View contract;

    public JMHCarTemperatureControlModelModule(JMHCarTemperatureControlContract.View contract) {
        this.contract = contract;
    }

    /**
     * Builds a new JMHCarTemperatureControlModel on each call, so no two callers share one.
     */
    JMHCarTemperatureControlContract.Model provideJMHCarTemperatureControlModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHCarTemperatureControlModel(serviceManager, cacheManager);
    }

    JMHCarTemperatureControlContract.View getContract() {
        return contract;
    }

}
