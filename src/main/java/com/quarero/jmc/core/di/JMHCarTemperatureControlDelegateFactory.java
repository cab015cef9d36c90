/*
 * Wraps the module's getContract in a Dagger Factory for ServiceControlContract.View2; provide()
 * reads it on every call and get() forwards to provide(), so both paths return the same result.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ServiceControlContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ServiceControlContract.View2 returned by the module's getContract. It takes no
 * providers.
 */
public final class JMHCarTemperatureControlDelegateFactory implements Factory {
    /**
     * Fixed at true by the static block, so the constructor's null check on the module never runs.
     */
    private static final boolean $assertionsOff;
    private final JMHCarTemperatureControlModelModule module;

    static {
        $assertionsOff = true;
    }

    public JMHCarTemperatureControlDelegateFactory(JMHCarTemperatureControlModelModule jMHCarTemperatureControlModelModule) {
        if (!$assertionsOff) {
            if (jMHCarTemperatureControlModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = jMHCarTemperatureControlModelModule;
    }

    public static Factory<ServiceControlContract.View2> create(JMHCarTemperatureControlModelModule jMHCarTemperatureControlModelModule) {
        return new JMHCarTemperatureControlDelegateFactory(jMHCarTemperatureControlModelModule);
    }

    public ServiceControlContract.View2 provide() {
        // A null from getContract makes Preconditions.checkNotNull throw a NullPointerException
        // with this message.
        return Preconditions.checkNotNull(this.module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
