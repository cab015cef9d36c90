package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.EFenceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the module's stored View, so every get() returns the same instance.
 */
public final class EFenceModelContractFactory implements Factory<EFenceContract.View> {
    private final EFenceModelModule module;

    public EFenceModelContractFactory(EFenceModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<EFenceContract.View> create(EFenceModelModule module) {
        return new EFenceModelContractFactory(module);
    }

    @Override
    public EFenceContract.View get() {
        // Throws NullPointerException with this message if the stored View is null.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public EFenceContract.View provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
