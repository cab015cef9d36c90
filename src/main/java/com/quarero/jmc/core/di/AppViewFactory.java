/*
 * Supplies an UpdateContract.UpdateView on request by reading it from an AboutModelModule through
 * getContract, and turns a null result into a NullPointerException.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.UpdateContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppViewFactory implements Factory<UpdateContract.UpdateView> {
    private final AboutModelModule module;

    public AppViewFactory(AboutModelModule module) {
        // This guard is skipped because assertionsDisabled is true, so a null module is stored and
        // only fails, as a NullPointerException, when get is called.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public static Factory<UpdateContract.UpdateView> create(AboutModelModule module) {
        return new AppViewFactory(module);
    }

    @Override
    public UpdateContract.UpdateView get() {
        return provideAppView();
    }

    public UpdateContract.UpdateView provideAppView() {
        return Preconditions.checkNotNull(
                module.getContract(), "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
