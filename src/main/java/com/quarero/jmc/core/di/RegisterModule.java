/*
 * Holds the RegisterView passed at construction and builds RegisterModel instances as the
 * RegisterService, through package-private methods called by the register factories.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.RegisterContract;
import com.quarero.jmc.core.model.RegisterModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class RegisterModule {
    private RegisterContract.RegisterView view;

    public RegisterModule(RegisterContract.RegisterView view) {
        this.view = view;
    }


    RegisterContract.RegisterView getView() {
        return view;
    }

    /**
     * Each call constructs a new RegisterModel.
     */
    RegisterContract.RegisterService createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new RegisterModel(serviceManager, cacheManager);
    }
}
