/*
 * Weak reference to a cached Bitmap, tagged with its resource ID and registered with a queue, so
 * that once the bitmap is collected BitmapCache can find and remove the matching table entry.
 */
package com.garrelio.utils.cache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * 实现了弱引用的实体类
 * <p/>
 * 仅具有弱引用的对象，一旦被垃圾回收器发现，其内存空间就会被回收
 */
class CacheEntry extends WeakReference {
    final BitmapCache cache;
    /**
     * The table key used for removal; the constructor always replaces the initial 0.
     */
    Integer resourceId = 0;

    /**
     * 有参数只是为了应用清理机制
     * {@link BitmapCache#removeClearedEntries()}
     **/
    public CacheEntry(BitmapCache cache, Bitmap referent,
                      ReferenceQueue referenceQueue, int resId) {
        super(referent, referenceQueue);
        this.cache = cache;
        resourceId = Integer.valueOf(resId);
    }

}
