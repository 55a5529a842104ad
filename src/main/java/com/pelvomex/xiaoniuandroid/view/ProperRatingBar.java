/*
 * Read-only five-star display built from text views holding a star glyph. setRating colors the
 * first rating stars orange and the rest grey.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级评分（只读）：共 5 颗星，点亮前 rating 颗
 */
public class ProperRatingBar extends LinearLayout {
    private static final int TOTAL_TICKS = 5;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            addView(star);
        }
        // Starts with no star lit.
        setRating(0);
    }

    public void setRating(int rating) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            // Example: rating 3 colors indices 0 to 2. Values of 5 or more light every star, and 0
            // or less lights none.
            star.setTextColor(i < rating ? Color.parseColor("#FF9900") : Color.parseColor("#DDDDDD"));
        }
    }
}
