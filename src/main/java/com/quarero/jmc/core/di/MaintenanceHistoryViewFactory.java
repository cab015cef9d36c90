/*
 * Hands out the MaintenanceContract.View2 stored in a MaintenanceHistoryModule, so every get call
 * returns the same view instance the module was built with.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.MaintenanceContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MaintenanceHistoryViewFactory implements Factory<MaintenanceContract.View2> {
    private final MaintenanceHistoryModule module;

    public MaintenanceHistoryViewFactory(MaintenanceHistoryModule module) {
        // Skipped because assertionsDisabled is true. A null module is kept, and get then throws a
        // NullPointerException when it calls module.getView.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public static Factory<MaintenanceContract.View2> create(MaintenanceHistoryModule module) {
        return new MaintenanceHistoryViewFactory(module);
    }

    @Override
    public MaintenanceContract.View2 get() {
        return provideMaintenanceHistoryView();
    }

    public MaintenanceContract.View2 provideMaintenanceHistoryView() {
        // A module constructed with a null view makes this throw, with the given message.
        return Preconditions.checkNotNull(
                module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
