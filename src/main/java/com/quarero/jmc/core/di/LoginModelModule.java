/*
 * Holds the AppUpdateContract.View2 passed to its constructor and creates LoginModel objects as
 * AppUpdateContract.Api; both methods are package-private.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AppUpdateContract;
import com.quarero.jmc.core.model.LoginModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class LoginModelModule {
    private AppUpdateContract.View2 delegate;

    public LoginModelModule(AppUpdateContract.View2 view) {
        this.delegate = view;
    }

    /**
     * Each call yields a new LoginModel built from the given managers.
     */
    AppUpdateContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new LoginModel(serviceManager, cacheManager);
    }

    /**
     * Returns the stored view, which is null if the constructor received null.
     */
    AppUpdateContract.View2 getDelegate() {
        return this.delegate;
    }
}
