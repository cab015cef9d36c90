package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriverAnalysisWeekContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives out the module's stored View, so every get() returns that same instance.
 */
public final class DriverAnalysisWeekModelContractFactory implements Factory<DriverAnalysisWeekContract.View> {
    private final DriverAnalysisWeekModelModule module;

    public DriverAnalysisWeekModelContractFactory(DriverAnalysisWeekModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DriverAnalysisWeekContract.View> create(DriverAnalysisWeekModelModule module) {
        return new DriverAnalysisWeekModelContractFactory(module);
    }

    @Override
    public DriverAnalysisWeekContract.View get() {
        // If the module was built with a null View, this throws NullPointerException with the
        // message shown.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public DriverAnalysisWeekContract.View provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
