package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.GetVehiclesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the View held by the module, so every get() gives the same instance.
 */
public final class GetVehiclesModelContractFactory implements Factory<GetVehiclesContract.View> {
    private final GetVehiclesModelModule module;

    public GetVehiclesModelContractFactory(GetVehiclesModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<GetVehiclesContract.View> create(GetVehiclesModelModule module) {
        return new GetVehiclesModelContractFactory(module);
    }

    @Override
    public GetVehiclesContract.View get() {
        // Throws NullPointerException with this message when the module was built with a null
        // View.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public GetVehiclesContract.View provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
