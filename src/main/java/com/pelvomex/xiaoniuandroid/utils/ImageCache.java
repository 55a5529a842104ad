/*
 * Process-wide LRU bitmap cache, lazily created, with its size measured in bytes.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存中的图片缓存 (最多占可用内存的1/8)
 */
public class ImageCache extends LruCache<String, Bitmap> {
    private static ImageCache instance;

    private ImageCache() {
        // The limit is one eighth of the max heap in bytes. For example, a 256 MiB heap gives
        // 33554432 bytes.
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Measures each entry in bytes to match the byte limit above. Least-recently used bitmaps
        // are evicted once the total exceeds it.
        return bitmap.getByteCount();
    }
}
