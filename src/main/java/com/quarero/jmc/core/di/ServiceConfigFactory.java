/*
 * Supplies an AppUpdateContract.View2 taken from LoginModelModule.getDelegate, and turns a null
 * result into a NullPointerException with a fixed message.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.AppUpdateContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceConfigFactory implements Factory<AppUpdateContract.View2> {
    private final LoginModelModule module;

    public ServiceConfigFactory(LoginModelModule module) {
        // Since assertionsDisabled is true, this guard does not run, and a null module is detected
        // only when get calls getDelegate.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public static Factory<AppUpdateContract.View2> create(LoginModelModule module) {
        return new ServiceConfigFactory(module);
    }

    @Override
    public AppUpdateContract.View2 get() {
        return provideServiceConfig();
    }

    public AppUpdateContract.View2 provideServiceConfig() {
        // Each get call reads the delegate again from the module, so the result reflects whatever
        // the module returns at that moment.
        return Preconditions.checkNotNull(
                module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
