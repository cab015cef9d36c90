/*
 * Wraps the DriveInfoListContract.View2 from a DriverAnalysisWeekModelModule in a Dagger Factory.
 * It returns that stored view on request and throws if it is null.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriveInfoListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverAnalysisWeekModelContractFactory implements Factory<DriveInfoListContract.View2> {
    private final DriverAnalysisWeekModelModule module;

    public DriverAnalysisWeekModelContractFactory(DriverAnalysisWeekModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DriveInfoListContract.View2> create(DriverAnalysisWeekModelModule module) {
        return new DriverAnalysisWeekModelContractFactory(module);
    }

    @Override
    public DriveInfoListContract.View2 get() {
        // Passes the module's view through unchanged. A null view triggers a NullPointerException
        // from checkNotNull with the message shown, so callers never receive null.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does what get() does, but as an ordinary method rather than through the Factory interface.
     */
    public DriveInfoListContract.View2 provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
