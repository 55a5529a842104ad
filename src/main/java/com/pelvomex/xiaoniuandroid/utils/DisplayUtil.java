/*
 * Screen-metric helpers; dip2px is forwarded to ViewUtils.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 屏幕尺寸与单位换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return ViewUtils.dip2px(context, dpValue);
    }

    public static int getScreenSizeWidth(Activity activity) {
        // Pixel width from the activity's current display metrics, which changes with orientation.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
