/*
 * Decodes an image file in two passes: the first reads only its size, and the second decodes it
 * shrunk by the largest power of two that keeps both sides at or above the requested width and
 * height.
 */
package com.pelvomex.xiaoniuandroid.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图工具
 */
public class BitmapUtils {

    /** 按不小于给定宽高的最大缩小倍数读取图片文件 */
    public static Bitmap getBitmapBySize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For example, 4000x3000 with a target of 1000x700: sample 2 passes, sample 4 passes
        // (1000x750), sample 8 fails (500 < 1000), so the result is 4.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
