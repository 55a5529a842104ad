/*
 * Measures its height against a huge AT_MOST bound, so it grows to show every row instead of
 * scrolling inside a parent.
 */
package com.pelvomex.xiaoniuandroid.widgets.circle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片九宫格：嵌在滚动页面中，高度展开显示全部图片
 */
public class GridView extends android.widget.GridView {

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the bits MeasureSpec leaves for it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
