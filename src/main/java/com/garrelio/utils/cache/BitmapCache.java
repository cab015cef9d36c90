/*
 * Caches bitmaps decoded from app resources, keyed by resource ID, and holds each one only through
 * a weak CacheEntry so the garbage collector can still reclaim it. A lookup returns the cached
 * bitmap while it is alive and otherwise decodes the resource again and re-caches it. Collected
 * entries are posted to referenceQueue and removed from the table by removeClearedEntries, which
 * put and clear run first. Callers share one instance, which getInstance creates on first use.
 */
package com.garrelio.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class BitmapCache {
    static BitmapCache instance;
    /**
     * Maps an Integer resource ID to its CacheEntry; an entry can remain here after its bitmap is
     * collected, until the queue is drained.
     */
    Hashtable entries = new Hashtable();
    ReferenceQueue referenceQueue = new ReferenceQueue();// 对象已被回收，那么它对应的引用就被放置到与之关联的ReferenceQueue中

    // 单例模式
    BitmapCache() {

    }

    /**
     * Decodes with RGB_565, two bytes per pixel and no alpha, so transparent areas of the resource
     * are not kept.
     */
    private Bitmap decodeResource(Context context, int resource) {
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resource);
        // decodeStream returns null when the data cannot be decoded; that null is still cached,
        // reads back as null, and so triggers a fresh decode on the next call.
        bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            // 关闭资源图片流
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    // 单例模式下获得bitmap实例
    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * Returns a strong reference, which keeps the bitmap alive for as long as the caller holds it.
     */
    public Bitmap getBitmap(int resource, Context context) {
        Bitmap bitmap = null;// 强引用的Bitmap对象
        // key
        Integer resID = Integer.valueOf(resource);
        // 从缓存中取弱引用的Bitmap对象
        if (entries.containsKey(resource)) {
            CacheEntry cacheEntry = (CacheEntry) entries.get(resource);
            // Returns null if the bitmap has already been collected, which falls through to the
            // decode below.
            bitmap = (Bitmap) cacheEntry.get();
        }
        // 如果没有取到
        if (bitmap == null) {
            // 重新构建一个Bitmap
            bitmap = decodeResource(context, resource);
            // 缓存进去
            put(bitmap, resID);
        }
        return bitmap;
    }

    void put(Bitmap bitmap, Integer resID) {
        // Purges collected entries first so dead keys do not pile up; a later put for the same ID
        // replaces the older entry.
        removeClearedEntries();
        CacheEntry cacheEntry = new CacheEntry(this, bitmap, referenceQueue,
                resID);// 弱引用的Bitmap对象
        entries.put(resID, cacheEntry);
    }

    /**
     * Uses the same lookup and re-decode path as getBitmap, but wraps the bitmap in a new
     * BitmapDrawable on every call, so only the bitmap is shared between callers.
     */
    public BitmapDrawable getBitmapDrawable(int resource, Context context) {
        Bitmap bitmap = null;// 强引用的Bitmap对象
        // 从缓存中取弱引用的Bitmap对象
        if (entries.containsKey(resource)) {
            CacheEntry cacheEntry = (CacheEntry) entries.get(resource);
            bitmap = (Bitmap) cacheEntry.get();
        }
        // 如果没有取到
        if (bitmap == null) {
            // 重新构建一个Bitmap
            bitmap = decodeResource(context, resource);
            // 缓存进去
            put(bitmap, Integer.valueOf(resource));
        }
        WeakReference<BitmapDrawable> bitmapDrawable = new WeakReference<BitmapDrawable>(
                new BitmapDrawable(bitmap));
        return bitmapDrawable.get();
    }

    public Drawable getDrawable(int resource, Context context) {
        return getBitmapDrawable(resource, context);
    }

    void removeClearedEntries() {
        // 循环取出内部对象已经为空的CaChEntry，然后将其从内存中移除。
        while (true) {
            // Drains the queue without blocking: poll returns null once no more collected entries
            // are waiting, which ends the loop.
            CacheEntry cacheEntry = (CacheEntry) referenceQueue.poll();
            if (cacheEntry == null) {
                break;
            }
            // The entry's referent is already cleared, so the stored resourceId is the only way to
            // find the table key to remove.
            Object key = cacheEntry.resourceId;
            entries.remove(key);

        }
    }

    public void clear() {
        removeClearedEntries();
        // Dropping the entries lets a bitmap be collected only if no caller still holds a strong
        // reference to it.
        entries.clear();
        /* 建议GC进行回收，但不一定马上进行GC */
        System.gc();
        System.runFinalization();
    }

}
