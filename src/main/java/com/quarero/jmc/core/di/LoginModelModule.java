package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.LoginContract;
import com.quarero.jmc.core.model.LoginModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the view passed in and creates a separate LoginModel each time createModel is called.
 */
public class LoginModelModule {
    private LoginContract.View delegate;

    public LoginModelModule(LoginContract.View view) {
        this.delegate = view;
    }

    LoginContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new LoginModel(serviceManager, cacheManager);
    }

    LoginContract.View getDelegate() {
        return this.delegate;
    }
}
