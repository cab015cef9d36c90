/*
 * Supplies Gson by calling ApiModule.provideGson on every get() and failing fast on null; it has
 * no other dependencies.
 */
package com.quarero.base.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of ApiModule.provideGson().
 */
public final class GsonFactory implements Factory<Gson> {
    private final ApiModule module;

    public GsonFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        // Each call reaches the module again, so whether one Gson instance is shared depends only
        // on provideGson.
        return Preconditions.checkNotNull(
                module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Gson> provideGson(ApiModule module) {
        return new GsonFactory(module);
    }
}
