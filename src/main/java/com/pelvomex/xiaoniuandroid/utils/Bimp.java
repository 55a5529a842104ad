/*
 * Static shared store for picked images. The path list, bitmap list and counter live for the whole
 * process.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布时已选图片: 路径 drr, 位图 bmp, 已处理的张数 max
 */
public class Bimp {
    public static int max = 0;
    public static List<String> drr = new ArrayList<String>();
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();

    /**
     * Resets all three together so paths, bitmaps and the count stay aligned.
     */
    public static void clearList() {
        drr.clear();
        bmp.clear();
        max = 0;
    }
}
