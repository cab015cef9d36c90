/*
 * Adapts a DriverAnalysisMonthModelModule into a Dagger Factory for DriveInfoContract.View2. Each
 * request hands back the view stored in the module, and a null view is rejected.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriveInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverAnalysisMonthModelContractFactory implements Factory<DriveInfoContract.View2> {
    private final DriverAnalysisMonthModelModule module;

    public DriverAnalysisMonthModelContractFactory(DriverAnalysisMonthModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DriveInfoContract.View2> create(DriverAnalysisMonthModelModule module) {
        return new DriverAnalysisMonthModelContractFactory(module);
    }

    @Override
    public DriveInfoContract.View2 get() {
        // The same view object comes back on every call, because the module keeps a single field.
        // A null field makes checkNotNull throw a NullPointerException with the supplied message.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Behaves exactly like get(), offered as a plain method outside the Factory interface.
     */
    public DriveInfoContract.View2 provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
