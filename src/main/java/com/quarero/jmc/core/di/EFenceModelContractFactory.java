/*
 * Exposes the GeoFenceContract.View2 kept in an EFenceModelModule through a Dagger Factory. It
 * returns the stored view on request and throws when it is null.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.GeoFenceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EFenceModelContractFactory implements Factory<GeoFenceContract.View2> {
    private final EFenceModelModule module;

    public EFenceModelContractFactory(EFenceModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<GeoFenceContract.View2> create(EFenceModelModule module) {
        return new EFenceModelContractFactory(module);
    }

    @Override
    public GeoFenceContract.View2 get() {
        // Reads the view from the module each time. A null value makes checkNotNull throw a
        // NullPointerException with the message given.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Identical to get(), but callable as a plain method.
     */
    public GeoFenceContract.View2 provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
