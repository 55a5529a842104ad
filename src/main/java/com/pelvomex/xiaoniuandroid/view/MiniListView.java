/*
 * ListView that measures all its rows at once instead of scrolling, so it can sit inside a
 * scrolling parent and show every row. Only the two-argument constructor, used when inflating from
 * XML, sets the divider colour and a 1dp divider height; the other two keep ListView's defaults.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

public class MiniListView extends ListView {
	
	

                public MiniListView(Context context, AttributeSet attrs) {
                                super(context, attrs);
                                setDivider(new ColorDrawable(getResources()
				                .getColor(R.color.g5)));
				setDividerHeight(ViewUtils.dip2px(context, 1));
                }

                public MiniListView(Context context) {
                                super(context);
                }

                public MiniListView(Context context, AttributeSet attrs, int defStyle) {
                                super(context, attrs, defStyle);
                }

                /**
                 * The height spec becomes AT_MOST Integer.MAX_VALUE >> 2, which is 536870911 px,
                 * so ListView measures every row and reports their summed height. The shift keeps
                 * the size within the 30 bits a MeasureSpec has for size, since the top two bits
                 * hold the mode.
                 */
                @Override
                public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
                {
                                // 自定义一个过大的高度
                                int expandSpec = View.MeasureSpec.makeMeasureSpec(
                                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
                                super.onMeasure(widthMeasureSpec, expandSpec);
                }
}
