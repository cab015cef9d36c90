/*
 * Stores an AccountView from construction and builds MyModel instances as the AccountService. The
 * package-private methods are used by MyViewFactory and MyModelFactory.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AccountContract;
import com.quarero.jmc.core.model.MyModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class MyModule {
    private AccountContract.AccountView view;

    public MyModule(AccountContract.AccountView view) {
        this.view = view;
    }

    AccountContract.AccountView getView() {
        return view;
    }

    /**
     * Returns a new MyModel per call.
     */
    AccountContract.AccountService createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new MyModel(serviceManager, cacheManager);
    }
}
