package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleDataContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the VehicleDataContract.View2 stored in the module. The view is set only in the module's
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

    public static Factory<VehicleDataContract.View2> create(MainModelModule mainModelModule) {
        return new MainDelegateFactory(mainModelModule);
    }

    /**
     * Throws NullPointerException if the module was built with a null view.
     */
    public VehicleDataContract.View2 provide() {
        return Preconditions.checkNotNull(this.module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
