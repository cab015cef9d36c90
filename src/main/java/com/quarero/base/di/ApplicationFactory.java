/*
 * Supplies the Application to the graph by asking ApiModule on each get() call and rejecting a
 * null result; the static provideApplication is just another way to construct the factory.
 */
package com.quarero.base.di;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of ApiModule.provideApplication().
 */
public final class ApplicationFactory implements Factory<Application> {
    private final ApiModule module;

    public ApplicationFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Application get() {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module returns null, so callers never receive null.
        return Preconditions.checkNotNull(
                module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> provideApplication(ApiModule module) {
        return new ApplicationFactory(module);
    }
}
