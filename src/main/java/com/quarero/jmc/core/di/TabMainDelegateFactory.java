/*
 * Adapts TabMainModelModule.getDelegate to a Dagger Factory; provide() reads the module per call
 * and get() forwards to it.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ServiceAccountingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ServiceAccountingContract.View2 held by the module, the same object on every call.
 */
public final class TabMainDelegateFactory implements Factory {
    /**
     * Set to true in the static block, so the constructor's null check on the module does not run.
     */
    private static final boolean $assertionsOff;
    private final TabMainModelModule module;

    static {
        $assertionsOff = true;
    }

    public TabMainDelegateFactory(TabMainModelModule tabMainModelModule) {
        if (!$assertionsOff) {
            if (tabMainModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = tabMainModelModule;
    }

    public static Factory<ServiceAccountingContract.View2> create(TabMainModelModule tabMainModelModule) {
        return new TabMainDelegateFactory(tabMainModelModule);
    }

    public ServiceAccountingContract.View2 provide() {
        // A null view stored in the module makes this throw a NullPointerException with the
        // message.
        return Preconditions.checkNotNull(this.module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
