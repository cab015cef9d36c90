/*
 * A Glide module that sets a 100 MB disk cache in the app's cache directory. It also raises the
 * memory cache and the bitmap pool to 1.2 times the sizes Glide computes for the device, and
 * registers no components.
 */
package com.quarero.widget.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;

import java.io.File;

/**
 * 自定义Glide的配置信息
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // 100 * 1024 * 1024 = 104857600 bytes in a "glide_image_cache" folder. The
                // directory comes from UiUtil's app context rather than the context passed in, and
                // the factory runs only when Glide builds the cache.
                return DiskLruCacheWrapper.get(new File(StorageHelper.getCacheDir(UiUtil.getAppContext()), "glide_image_cache"), 100 * 1024 * 1024);
            }
        });
        //设置 LruMemoryCache 缓存大小
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // For example, a computed 20000000 bytes becomes 24000000; the int cast drops any
        // fraction, and the bitmap pool below is scaled the same way.
        builder.setMemoryCache(new LruResourceCache((int) (defaultMemoryCacheSize * 1.2)));
        builder.setBitmapPool(new LruBitmapPool((int) (defaultBitmapPoolSize * 1.2)));
    }


    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
