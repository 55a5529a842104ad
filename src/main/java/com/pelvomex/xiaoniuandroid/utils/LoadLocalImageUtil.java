/*
 * Shows images from local files through the shared image loader. One set of display options is
 * kept in a single instance created eagerly.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 显示本地图片
 */
public class LoadLocalImageUtil {
    private static LoadLocalImageUtil instance = new LoadLocalImageUtil();
    /**
     * Decoded images are cached in memory and downsampled by a whole-number factor to fit the
     * view.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    public static LoadLocalImageUtil getInstance() {
        return instance;
    }

    public void displayFromSDCard(String path, ImageView imageView) {
        displayFromSDCard(path, imageView, null);
    }

    public void displayFromSDCard(String path, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView, options, listener);
    }
}
