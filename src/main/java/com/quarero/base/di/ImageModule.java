/*
 * Chooses Glide as the image backend: one method makes a new GlideImageLoadEngine per call, and
 * the other wraps whatever engine it is given.
 */
package com.quarero.base.di;

import com.quarero.widget.imageloader.ImageLoadEngine;
import com.quarero.widget.imageloader.ImageLoader;
import com.quarero.widget.imageloader.glide.GlideImageLoadEngine;

/**
 * Provides the image loader, backed by Glide.
 */
public class ImageModule {

    public ImageLoadEngine provideImageLoadEngine() {
        return new GlideImageLoadEngine();
    }

    public ImageLoader provideImageLoader(ImageLoadEngine imageLoadEngine) {
        return new ImageLoader(imageLoadEngine);
    }
}
