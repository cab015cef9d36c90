package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MsgSetTypeContract;
import com.quarero.jmc.core.model.JMHMsgSetTypeModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the view passed in and creates a separate JMHMsgSetTypeModel each time createModel is
 * called.
 */
public class MsgSetTypeModelModule {
    private MsgSetTypeContract.View delegate;

    public MsgSetTypeModelModule(MsgSetTypeContract.View view) {
        this.delegate = view;
    }

    MsgSetTypeContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHMsgSetTypeModel(serviceManager, cacheManager);
    }

    MsgSetTypeContract.View getDelegate() {
        return this.delegate;
    }
}
