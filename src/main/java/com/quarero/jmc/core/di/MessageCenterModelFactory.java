/*
 * Produces a MessageContract.MessageService per request: get takes a ServiceManager and a
 * CacheManager from the two providers and passes them to MessageCenterModule.createModel, which
 * returns a new MessageCenterModel. No instance is kept, so repeated get calls give distinct
 * models. A null model from the module is rejected with a NullPointerException through
 * Preconditions.checkNotNull.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MessageContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageCenterModelFactory implements Factory<MessageContract.MessageService> {
    private final MessageCenterModule module;

    private final Provider<ServiceManager> serviceManagerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    public MessageCenterModelFactory(
            MessageCenterModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        // Because assertionsDisabled is true, these checks never run, and null providers or a null
        // module surface only as exceptions inside get.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsDisabled && serviceManagerProvider == null) {
            throw new AssertionError();
        }
        this.serviceManagerProvider = serviceManagerProvider;
        if (!assertionsDisabled && cacheManagerProvider == null) {
            throw new AssertionError();
        }
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<MessageContract.MessageService> create(
            MessageCenterModule module,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<CacheManager> cacheManagerProvider) {
        return new MessageCenterModelFactory(
                module, serviceManagerProvider, cacheManagerProvider);
    }

    @Override
    public MessageContract.MessageService get() {
        return provideMessageCenterModel();
    }

    public MessageContract.MessageService provideMessageCenterModel() {
        // The providers are asked in argument order, first the service manager and then the cache
        // manager, each time a model is built.
        return Preconditions.checkNotNull(
                module.createModel(serviceManagerProvider.get(), cacheManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
