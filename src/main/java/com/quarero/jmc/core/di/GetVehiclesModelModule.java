/*
 * Stores the VehicleSettingsContract.View2 given at construction and produces GetVehiclesModel
 * instances, typed as VehicleSettingsContract.Api, for the matching factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleSettingsContract;
import com.quarero.jmc.core.model.GetVehiclesModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class GetVehiclesModelModule {


    /**
     * This is set once by the constructor. If null, the contract factory throws rather than
     * returning it.
     */
    private VehicleSettingsContract.View2 contract;

    public GetVehiclesModelModule(VehicleSettingsContract.View2 contract) {
        this.contract = contract;
    }

    /**
     * Returns a new GetVehiclesModel on every call.
     */
    VehicleSettingsContract.Api provideGetVehiclesModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new GetVehiclesModel(serviceManager, cacheManager);
    }

    VehicleSettingsContract.View2 getContract() {
        return contract;
    }

}
