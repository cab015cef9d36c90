/*
 * Stores the SendToCarView given at construction and builds PathPlanningModel instances as the
 * SendToCarService, through package-private methods read by the path planning factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.SendToCarContract;
import com.quarero.jmc.core.model.PathPlanningModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class PathPlanningModule {
    private SendToCarContract.SendToCarView view;

    public PathPlanningModule(SendToCarContract.SendToCarView view) {
        this.view = view;
    }


    SendToCarContract.SendToCarView getView() {
        return view;
    }

    /**
     * A new PathPlanningModel is created on each call.
     */
    SendToCarContract.SendToCarService createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new PathPlanningModel(serviceManager, cacheManager);
    }
}
