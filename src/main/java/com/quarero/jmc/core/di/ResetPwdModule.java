/*
 * Stores a PasswordContract.PasswordView given at construction and builds a ResetPwdModel as the
 * PasswordService from a ServiceManager and a CacheManager. Both accessors are package-private.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.PasswordContract;
import com.quarero.jmc.core.model.ResetPwdModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class ResetPwdModule {
    private PasswordContract.PasswordView view;

    public ResetPwdModule(PasswordContract.PasswordView view) {
        this.view = view;
    }


    PasswordContract.PasswordView getView() {
        return view;
    }

    /**
     * A new ResetPwdModel is returned on each call.
     */
    PasswordContract.PasswordService createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new ResetPwdModel(serviceManager, cacheManager);
    }
}
