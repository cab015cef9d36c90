/*
 * Exposes MsgSetTypeModelModule.createModel as a Dagger Factory. Construction, directly or through
 * create, stores the module and providers for ServiceManager and CacheManager; every provide()
 * requests a value from each provider, gives them to createModel and null-checks what comes back,
 * and get() just forwards to provide().
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MessageSettingsContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies MessageSettingsContract.Api via the module's createModel. There is no caching, so every
 * get() yields a new JMHMsgSetTypeModel.
 */
public final class MsgSetTypeModelFactory implements Factory {
    /**
     * Assigned true in the static block, which keeps all three constructor null checks from
     * running, so null inputs are only hit when provide() runs.
     */
    private static final boolean $assertionsOff;
    private final MsgSetTypeModelModule module;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<CacheManager> cacheManagerProvider;

    static {
        $assertionsOff = true;
    }

    public MsgSetTypeModelFactory(MsgSetTypeModelModule msgSetTypeModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        if (!$assertionsOff) {
            if (msgSetTypeModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = msgSetTypeModelModule;
        if (!$assertionsOff) {
            if (serviceManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.serviceManagerProvider = serviceManagerProvider;
        if (!$assertionsOff) {
            if (cacheManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static Factory<MessageSettingsContract.Api> create(MsgSetTypeModelModule msgSetTypeModelModule, Provider<ServiceManager> serviceManagerProvider, Provider<CacheManager> cacheManagerProvider) {
        return new MsgSetTypeModelFactory(msgSetTypeModelModule, serviceManagerProvider, cacheManagerProvider);
    }

    public MessageSettingsContract.Api provide() {
        // Java evaluates the two provider calls left to right, ServiceManager first; checkNotNull
        // throws a NullPointerException with the message if createModel returned null.
        return Preconditions.checkNotNull(this.module.createModel(this.serviceManagerProvider.get(), this.cacheManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
