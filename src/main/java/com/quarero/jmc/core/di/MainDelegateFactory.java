package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the MainContract.View stored in the module. The view is set only in the module's
 * constructor, so every call returns the same object.
 */
public final class MainDelegateFactory implements Factory {
    private static final boolean $assertionsOff;
    private final MainModelModule module;

    static {
        $assertionsOff = true;
    }

    public MainDelegateFactory(MainModelModule mainModelModule) {
        if (!$assertionsOff) {
            if (mainModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = mainModelModule;
    }

    public static Factory<MainContract.View> create(MainModelModule mainModelModule) {
        return new MainDelegateFactory(mainModelModule);
    }

    /**
     * Throws NullPointerException if the module was built with a null view.
     */
    public MainContract.View provide() {
        return Preconditions.checkNotNull(this.module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
