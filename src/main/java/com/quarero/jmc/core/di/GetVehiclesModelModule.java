package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.GetVehiclesContract;
import com.quarero.jmc.core.model.GetVehiclesModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class GetVehiclesModelModule {


    /**
     * Kept as passed in; a null is only rejected by GetVehiclesModelContractFactory.get().
     */
    private GetVehiclesContract.View contract;

    public GetVehiclesModelModule(GetVehiclesContract.View contract) {
        this.contract = contract;
    }

    /**
     * Creates a new GetVehiclesModel on each call, never null.
     */
    GetVehiclesContract.Model provideGetVehiclesModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new GetVehiclesModel(serviceManager, cacheManager);
    }

    GetVehiclesContract.View getContract() {
        return contract;
    }

}
