/*
 * Pager that ignores all touches: it never intercepts or consumes them. Swipes therefore reach the
 * pages' own views, and pages change only when code calls setCurrentItem.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动翻页的 ViewPager：页面只由上方的单选标签（setCurrentItem）切换，
 * 页内的地图、列表的滑动不会被当作翻页
 */
public class NiuViewPager extends ViewPager {

    public NiuViewPager(Context context) {
        super(context);
    }

    public NiuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves every drag inside a page to the child that received it.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
