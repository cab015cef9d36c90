package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.TabMainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the TabMainContract.View held by the module, the same object on every call.
 */
public final class TabMainDelegateFactory implements Factory {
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

    public static Factory<TabMainContract.View> create(TabMainModelModule tabMainModelModule) {
        return new TabMainDelegateFactory(tabMainModelModule);
    }

    /**
     * Throws NullPointerException if the module was built with a null view.
     */
    public TabMainContract.View provide() {
        return Preconditions.checkNotNull(this.module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
