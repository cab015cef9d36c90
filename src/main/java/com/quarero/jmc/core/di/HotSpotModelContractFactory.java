package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.HotSpotContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives out the module's stored View, the same instance on every get().
 */
public final class HotSpotModelContractFactory implements Factory<HotSpotContract.View> {
    private final HotSpotModelModule module;

    public HotSpotModelContractFactory(HotSpotModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<HotSpotContract.View> create(HotSpotModelModule module) {
        return new HotSpotModelContractFactory(module);
    }

    @Override
    public HotSpotContract.View get() {
        // Throws NullPointerException with this message if the module holds a null View.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public HotSpotContract.View provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
