/*
 * Holds the callback interface through which a bottom action sheet reports the chosen item to its
 * host Activity.
 */
package com.pelvomex.xiaoniuandroid.actionsheet;

import android.app.Activity;

/**
 * 从底部弹出的选项菜单的回调
 */
public class ActionSheet {

    public interface OnActionSheetItemSelected {
        /** itemPosition: 0 为取消, 1.. 为所选的项 (网格菜单为该项的图标资源ID) */
        void onActionSheetItemSelected(Activity activity, int itemPosition);
    }
}
