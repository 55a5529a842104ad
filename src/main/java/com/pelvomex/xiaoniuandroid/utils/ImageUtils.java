/*
 * Looks up an already-loaded bitmap in Universal Image Loader's memory cache.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ImageUtils {

    /** ImageLoader 内存缓存中该地址的图片, 没有时为null */
    public static Bitmap getBitmapFromCache(String url, ImageLoader imageLoader) {
        // Any size variant cached for the URI can match. The first one found is returned, and none
        // gives null.
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, imageLoader.getMemoryCache());
        return bitmaps.isEmpty() ? null : bitmaps.get(0);
    }
}
