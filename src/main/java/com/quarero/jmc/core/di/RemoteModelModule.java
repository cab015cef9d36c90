/*
 * Stores the VehicleSnapshotContract.View2 from its constructor and creates JMHRemoteModel
 * objects; both package-private methods are called from factories in this package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleSnapshotContract;
import com.quarero.jmc.core.model.JMHRemoteModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class RemoteModelModule {
    private VehicleSnapshotContract.View2 delegate;

    public RemoteModelModule(VehicleSnapshotContract.View2 view) {
        this.delegate = view;
    }

    /**
     * Each call constructs a new JMHRemoteModel, so it never returns null.
     */
    VehicleSnapshotContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHRemoteModel(serviceManager, cacheManager);
    }

    VehicleSnapshotContract.View2 getDelegate() {
        return this.delegate;
    }
}
