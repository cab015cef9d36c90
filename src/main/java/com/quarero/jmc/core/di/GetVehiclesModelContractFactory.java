/*
 * Makes the VehicleSettingsContract.View2 held by a GetVehiclesModelModule available as a Dagger
 * Factory. It returns the stored view and rejects null.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.VehicleSettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GetVehiclesModelContractFactory implements Factory<VehicleSettingsContract.View2> {
    private final GetVehiclesModelModule module;

    public GetVehiclesModelContractFactory(GetVehiclesModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<VehicleSettingsContract.View2> create(GetVehiclesModelModule module) {
        return new GetVehiclesModelContractFactory(module);
    }

    @Override
    public VehicleSettingsContract.View2 get() {
        // Returns the module's view as it is. If the module holds null, checkNotNull throws a
        // NullPointerException with the message given rather than returning null.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same lookup and check as get(), callable directly.
     */
    public VehicleSettingsContract.View2 provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
