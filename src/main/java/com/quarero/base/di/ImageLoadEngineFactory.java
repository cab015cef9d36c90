/*
 * Supplies the ImageLoadEngine from ImageModule, which returns a new GlideImageLoadEngine on each
 * call; ImageLoaderFactory consumes it through a Provider.
 */
package com.quarero.base.di;

import com.quarero.widget.imageloader.ImageLoadEngine;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory of ImageModule.provideImageLoadEngine().
 */
@SuppressWarnings("rawtypes")
public final class ImageLoadEngineFactory implements Factory<ImageLoadEngine> {
    private final ImageModule module;

    public ImageLoadEngineFactory(ImageModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ImageLoadEngine get() {
        // Because provideImageLoadEngine constructs a fresh engine, each get() yields a distinct
        // instance.
        return Preconditions.checkNotNull(
                module.provideImageLoadEngine(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ImageLoadEngine> provideImageLoadEngine(ImageModule module) {
        return new ImageLoadEngineFactory(module);
    }
}
