/*
 * Shows toasts with the application context, so callers need no activity; showToast stays up long,
 * showToastShort short.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.widget.Toast;

import com.pelvomex.xiaoniuandroid.application.NiuApplication;

/**
 * 提示信息
 */
public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(NiuApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(int resId) {
        // Resolves the string resource first, then shows it long.
        showToast(NiuApplication.getInstance().getString(resId));
    }

    public static void showToastShort(String message) {
        Toast.makeText(NiuApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
