/*
 * A relative layout that clips itself and its children to a rounded rectangle with mCornerRadius
 * pixels, through an outline provider.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * 圆角布局：按圆角半径裁剪自身及子 View
 */
public class RoundRectLayout extends RelativeLayout {
    private int mCornerRadius;

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the current size each time the outline is queried, so the rounding follows
                // size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
            }
        });
        // Without clipToOutline the outline would only shape shadows, not clip content.
        setClipToOutline(true);
    }

    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        // Rebuilds the outline so the new radius takes effect. The radius is 0, giving square
        // corners, until it is set.
        invalidateOutline();
    }
}
