/*
 * Holds the CarSnapshotView passed at construction and builds PM25Model instances as the
 * CarSnapshotService. Both package-private methods are called by the PM25 factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.CarSnapshotContract;
import com.quarero.jmc.core.model.PM25Model;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class PM25Module {
    private CarSnapshotContract.CarSnapshotView view;

    public PM25Module(CarSnapshotContract.CarSnapshotView view) {
        this.view = view;
    }


    CarSnapshotContract.CarSnapshotView getView() {
        return view;
    }

    /**
     * Each call constructs a new PM25Model.
     */
    CarSnapshotContract.CarSnapshotService createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new PM25Model(serviceManager, cacheManager);
    }
}
