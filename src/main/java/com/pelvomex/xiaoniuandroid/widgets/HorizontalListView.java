/*
 * Horizontal adapter view that rebuilds all its children on every layout pass and places them side
 * by side, shifted left by a scroll offset. Drags add to the offset and request a layout.
 * setSelection stores a position for the next layout to scroll into view. Taps are matched to a
 * child's hit rectangle and reported as item clicks. Data changes also just request a layout, so
 * onLayout is the one place where the offset is clamped and children are placed.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：子项从左到右排列，可左右拖动，点击子项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Pixels the content is shifted left, clamped in onLayout between zero and the content width
     * minus the view width.
     */
    private int mScrollX;
    /**
     * Pending position to bring into view, or -1 for none; the next layout consumes it.
     */
    private int mSelection = -1;
    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps for
                // the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // reveals items further right.
                mScrollX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // onLayout adds children in adapter order, so the child index serves as
                        // the adapter position.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts scrolled to the beginning.
        mScrollX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * 滚动使第 position 项完整可见
     */
    @Override
    public void setSelection(int position) {
        mSelection = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        int height = bottom - top;
        int count = mAdapter.getCount();
        // lefts[i] is item i's unscrolled x and lefts[count] is the total width. Widths 100, 150
        // and 80 give 0, 100, 250 and 330.
        int[] lefts = new int[count + 1];
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // Children take their natural width and at most the view's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            lefts[i + 1] = lefts[i] + child.getMeasuredWidth();
        }
        int width = right - left;
        if (mSelection >= 0 && mSelection < count) {
            // With those widths, a 200px view and offset 0, selecting item 1 (right edge 250) sets
            // the offset to 50 so that edge meets the view's right side. An item left of the
            // offset aligns its left edge instead.
            if (lefts[mSelection + 1] - mScrollX > width) {
                mScrollX = lefts[mSelection + 1] - width;
            } else if (lefts[mSelection] < mScrollX) {
                mScrollX = lefts[mSelection];
            }
            mSelection = -1;
        }
        // When the content is narrower than the view, the lower bound wins and the offset becomes
        // 0.
        mScrollX = Math.max(0, Math.min(mScrollX, lefts[count] - width));
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(lefts[i] - mScrollX, 0, lefts[i + 1] - mScrollX, child.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Children get the event first, and the gesture detector always sees it too; the event
        // counts as handled if either one used it.
        return mGesture.onTouchEvent(ev) || handled;
    }
}
