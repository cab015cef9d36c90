/*
 * Returns the CarSnapshotContract.CarSnapshotView stored in a PM25Module, so repeated get calls
 * give the same view object.
 */
package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.CarSnapshotContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PM25ViewFactory implements Factory<CarSnapshotContract.CarSnapshotView> {
    private final PM25Module module;

    public PM25ViewFactory(PM25Module module) {
        // Inactive because assertionsDisabled is true. A null module shows up as a
        // NullPointerException in get.
        if (!assertionsDisabled && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public static Factory<CarSnapshotContract.CarSnapshotView> create(PM25Module module) {
        return new PM25ViewFactory(module);
    }

    @Override
    public CarSnapshotContract.CarSnapshotView get() {
        return providePM25View();
    }

    public CarSnapshotContract.CarSnapshotView providePM25View() {
        // Throws with the given message if the module was created with a null view.
        return Preconditions.checkNotNull(
                module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }


    private static final boolean assertionsDisabled = true;
}
