/*
 * Root layout that adds nothing to RelativeLayout except a listener interface for soft keyboard
 * state changes.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 登录页根布局
 */
public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 软键盘状态变化（-3 显示，-2 隐藏）
     */
    public interface onKybdsChangeListener {
        public void onKeyBoardStateChange(int state);
    }
}
