/*
 * Presents the YearDriveInfoContract.View2 stored in a DriverAnalysisYearModelModule as a Dagger
 * Factory. It gives that view back on demand and rejects null.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.YearDriveInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverAnalysisYearModelContractFactory implements Factory<YearDriveInfoContract.View2> {
    private final DriverAnalysisYearModelModule module;

    public DriverAnalysisYearModelContractFactory(DriverAnalysisYearModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<YearDriveInfoContract.View2> create(DriverAnalysisYearModelModule module) {
        return new DriverAnalysisYearModelContractFactory(module);
    }

    @Override
    public YearDriveInfoContract.View2 get() {
        // Fetches the view from the module on every call. If it is null, checkNotNull throws a
        // NullPointerException with the stated message instead of letting null escape.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Performs the same lookup and null check as get(), as a direct method.
     */
    public YearDriveInfoContract.View2 provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
