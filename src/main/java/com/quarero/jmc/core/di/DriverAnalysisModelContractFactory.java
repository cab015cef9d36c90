package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.DriverAnalysisContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the View stored in the module, so every get() yields that same instance.
 */
public final class DriverAnalysisModelContractFactory implements Factory<DriverAnalysisContract.View> {
    private final DriverAnalysisModelModule module;

    public DriverAnalysisModelContractFactory(DriverAnalysisModelModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<DriverAnalysisContract.View> create(DriverAnalysisModelModule module) {
        return new DriverAnalysisModelContractFactory(module);
    }

    @Override
    public DriverAnalysisContract.View get() {
        // Throws NullPointerException with this message if the module was built with a null View.
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public DriverAnalysisContract.View provideContract() {
        return Preconditions.checkNotNull(module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
