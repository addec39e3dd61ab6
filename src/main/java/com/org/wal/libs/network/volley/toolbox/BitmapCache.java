/*
 * Wraps one static LruCache, so every BitmapCache reads and writes the same entries. The first
 * constructor call builds the cache under a class-level lock, so concurrent first calls create it
 * once.
 */
package com.org.wal.libs.network.volley.toolbox;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded images, shared by every instance and limited to an eighth of the heap.
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private static LruCache<String, Bitmap> sCache = null;

    public BitmapCache() {
        synchronized (BitmapCache.class) {
            if (sCache == null) {
                // Budget in kilobytes. With a 64 MB maximum heap, 65536 KB / 8 gives 8192 KB.
                int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
                sCache = new LruCache<String, Bitmap>(maxKb) {
                    @Override
                    protected int sizeOf(String key, Bitmap bitmap) {
                        // Measured in kilobytes to match the budget, with a floor of 1 so that
                        // bitmaps under 1 KB still count toward eviction.
                        return Math.max(1, bitmap.getByteCount() / 1024);
                    }
                };
            }
        }
    }

    @Override
    public Bitmap getBitmap(String url) {
        return url == null ? null : sCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            sCache.put(url, bitmap);
        }
    }
}
