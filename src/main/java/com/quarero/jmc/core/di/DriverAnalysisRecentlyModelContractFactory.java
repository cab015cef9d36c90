/*
 * Turns the DriveHistoryContract.View2 held by a DriverAnalysisRecentlyModelModule into a Dagger
 * Factory. It returns that view on request and rejects a null one.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriveHistoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverAnalysisRecentlyModelContractFactory implements Factory<DriveHistoryContract.View2> {
    private final DriverAnalysisRecentlyModelModule module;

    public DriverAnalysisRecentlyModelContractFactory(DriverAnalysisRecentlyModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DriveHistoryContract.View2> create(DriverAnalysisRecentlyModelModule module) {
        return new DriverAnalysisRecentlyModelContractFactory(module);
    }

    @Override
    public DriveHistoryContract.View2 get() {
        // Reads the view from the module on each call instead of caching it here. If that value is
        // null, checkNotNull throws a NullPointerException whose message is the string given.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Identical lookup to get(), callable directly without the Factory interface.
     */
    public DriveHistoryContract.View2 provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
