/*
 * Exposes the ReservedContract.View2 held by a DriverAnalysisModelModule as a Dagger Factory. It
 * reads the view back from the module on each request and refuses to return null.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.ReservedContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriverAnalysisModelContractFactory implements Factory<ReservedContract.View2> {
    private final DriverAnalysisModelModule module;

    public DriverAnalysisModelContractFactory(DriverAnalysisModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<ReservedContract.View2> create(DriverAnalysisModelModule module) {
        return new DriverAnalysisModelContractFactory(module);
    }

    @Override
    public ReservedContract.View2 get() {
        // Returns the module's stored view unchanged. If the module was built with null,
        // checkNotNull throws a NullPointerException carrying the given message rather than
        // returning null.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same lookup and check as get(), but can be called without going through the Factory
     * interface.
     */
    public ReservedContract.View2 provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
