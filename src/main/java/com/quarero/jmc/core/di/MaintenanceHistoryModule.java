/*
 * Holds the View2 passed in at construction and builds the matching Api model. The package-private
 * accessors are read by the view and model factories in this package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MaintenanceContract;
import com.quarero.jmc.core.model.MaintenanceHistoryModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class MaintenanceHistoryModule {
    private MaintenanceContract.View2 view;

    public MaintenanceHistoryModule(MaintenanceContract.View2 view) {
        this.view = view;
    }


    MaintenanceContract.View2 getView() {
        return view;
    }

    /**
     * Each call returns a new MaintenanceHistoryModel.
     */
    MaintenanceContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new MaintenanceHistoryModel(serviceManager, cacheManager);
    }
}
