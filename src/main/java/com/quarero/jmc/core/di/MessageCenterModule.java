/*
 * Keeps the MessageView given at construction and creates MessageCenterModel instances as the
 * MessageService. Both accessors are package-private and are called by the message center
 * factories in this package.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MessageContract;
import com.quarero.jmc.core.model.MessageCenterModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

public class MessageCenterModule {
    private MessageContract.MessageView view;

    public MessageCenterModule(MessageContract.MessageView view) {
        this.view = view;
    }


    MessageContract.MessageView getView() {
        return view;
    }

    /**
     * A new model is built on each call.
     */
    MessageContract.MessageService createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new MessageCenterModel(serviceManager, cacheManager);
    }
}
