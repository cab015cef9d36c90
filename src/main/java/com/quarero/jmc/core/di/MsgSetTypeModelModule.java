/*
 * Holds the MessageSettingsContract.View2 given at construction and creates JMHMsgSetTypeModel
 * objects; its package-private methods are used by the factories in this package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MessageSettingsContract;
import com.quarero.jmc.core.model.JMHMsgSetTypeModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class MsgSetTypeModelModule {
    private MessageSettingsContract.View2 delegate;

    public MsgSetTypeModelModule(MessageSettingsContract.View2 view) {
        this.delegate = view;
    }

    /**
     * Returns a new JMHMsgSetTypeModel every call, never null.
     */
    MessageSettingsContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new JMHMsgSetTypeModel(serviceManager, cacheManager);
    }

    MessageSettingsContract.View2 getDelegate() {
        return this.delegate;
    }
}
