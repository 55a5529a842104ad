/*
 * Points to an ACache subdirectory of the app's cache directory and can delete that tree.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用的磁盘缓存目录
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        // Builds a new instance on each call; the directory is not created here.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /** 清空缓存 */
    public void clear() {
        // Removes the directory itself along with its contents, so later writers must recreate it.
        FileUtils.deleteFile(cacheDir);
    }
}
