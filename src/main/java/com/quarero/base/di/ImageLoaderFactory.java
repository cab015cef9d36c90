/*
 * Builds the ImageLoader in two steps. get() first obtains an engine from imageLoadEngineProvider,
 * then passes it to ImageModule.provideImageLoader, which wraps it in a new ImageLoader. With
 * ImageLoadEngineFactory behind the provider, every loader gets its own new Glide engine.
 */
package com.quarero.base.di;

import com.quarero.widget.imageloader.ImageLoadEngine;
import com.quarero.widget.imageloader.ImageLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory of ImageModule.provideImageLoader().
 */
public final class ImageLoaderFactory implements Factory<ImageLoader> {
    private final ImageModule module;
    private final Provider<ImageLoadEngine> imageLoadEngineProvider;

    public ImageLoaderFactory(ImageModule module, Provider<ImageLoadEngine> imageLoadEngineProvider) {
        assert module != null;
        this.module = module;
        assert imageLoadEngineProvider != null;
        this.imageLoadEngineProvider = imageLoadEngineProvider;
    }

    @Override
    public ImageLoader get() {
        // The engine is fetched on every call and not kept in a field, so no engine is held
        // between calls.
        return Preconditions.checkNotNull(
                module.provideImageLoader(imageLoadEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ImageLoader> provideImageLoader(ImageModule module, Provider<ImageLoadEngine> imageLoadEngineProvider) {
        return new ImageLoaderFactory(module, imageLoadEngineProvider);
    }
}
