/*
 * Keeps a VerifyCodeView from construction and builds PinModel instances as the VerifyCodeService.
 * Its package-private accessors are used by PinViewFactory and PinModelFactory.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VerifyCodeContract;
import com.quarero.jmc.core.model.PinModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class PinModule {
    private VerifyCodeContract.VerifyCodeView view;

    public PinModule(VerifyCodeContract.VerifyCodeView view) {
        this.view = view;
    }


    VerifyCodeContract.VerifyCodeView getView() {
        return view;
    }

    /**
     * Returns a new PinModel on every call.
     */
    VerifyCodeContract.VerifyCodeService createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new PinModel(serviceManager, cacheManager);
    }
}
