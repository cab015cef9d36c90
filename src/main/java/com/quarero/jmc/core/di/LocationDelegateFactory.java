/*
 * Wraps LocationModelModule.getDelegate in a Dagger Factory; provide() reads the module on each
 * call and the raw get() forwards to it.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleLocationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the VehicleLocationContract.View2 held by the module. That view is fixed at module
 * construction, so every call returns the same object.
 */
public final class LocationDelegateFactory implements Factory {
    /**
     * Fixed at true by the static block, which turns off the constructor's null check on the
     * module.
     */
    private static final boolean $assertionsOff;
    private final LocationModelModule module;

    static {
        $assertionsOff = true;
    }

    public LocationDelegateFactory(LocationModelModule locationModelModule) {
        if (!$assertionsOff) {
            if (locationModelModule == null) {
                throw new AssertionError();
            }
        }
        this.module = locationModelModule;
    }

    public static Factory<VehicleLocationContract.View2> create(LocationModelModule locationModelModule) {
        return new LocationDelegateFactory(locationModelModule);
    }

    public VehicleLocationContract.View2 provide() {
        // Throws a NullPointerException with the message when the module holds a null view, so
        // callers never receive null.
        return Preconditions.checkNotNull(this.module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}
