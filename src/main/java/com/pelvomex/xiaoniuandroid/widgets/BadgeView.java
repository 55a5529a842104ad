/*
 * A count badge that starts hidden and sits on top of a target view. When the target has a parent,
 * attachTo places the badge in a FrameLayout together with the target. It reuses the parent if
 * that is already a FrameLayout; otherwise it swaps a new FrameLayout into the target's slot.
 * applyLayout then pins the badge to the top right, or to the top left for any other position
 * value, using the stored margins. Each setter calls applyLayout again, so changes also apply
 * after attaching.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：附着在目标 View 上显示数量，show() 显示、hide() 隐藏
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_RIGHT = 2;

    private int mBadgePosition = POSITION_TOP_RIGHT;
    private int mMarginH;
    private int mMarginV;

    public BadgeView(Context context, View target) {
        super(context);
        setVisibility(View.GONE);
        if (target != null) {
            attachTo(target);
        }
    }

    /**
     * 用 FrameLayout 包住目标 View，角标叠放在其上
     */
    private void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target that is not in a layout yet leaves the badge unattached. Later applyLayout
        // calls then return early.
        if (parent == null) {
            return;
        }
        FrameLayout container;
        if (parent instanceof FrameLayout) {
            container = (FrameLayout) parent;
        } else {
            // The target's index and layout params are kept, so the new container takes its old
            // place and size.
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            container = new FrameLayout(getContext());
            parent.addView(container, index, lp);
            // The target fills the container so the badge overlays its corners.
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        applyLayout();
    }

    private void applyLayout() {
        // Margins and gravity apply only while the badge sits in a FrameLayout.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (mBadgePosition == POSITION_TOP_RIGHT) {
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            // Top-right placement uses the top margin and the right margin. The else branch uses
            // the left margin instead.
            lp.setMargins(0, mMarginV, mMarginH, 0);
        } else {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.setMargins(mMarginH, mMarginV, 0, 0);
        }
        setLayoutParams(lp);
    }

    public void setBadgePosition(int layoutPosition) {
        mBadgePosition = layoutPosition;
        applyLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        mMarginH = horizontal;
        mMarginV = vertical;
        applyLayout();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
