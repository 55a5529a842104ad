/*
 * Divider lines for a RecyclerView grid. getItemOffsets reserves a gap to the right of and below
 * each cell, and onDraw paints rectangles in mPaint's color into those gaps. Both use the same
 * column test ((position+1) divisible by the span count) and the same last-row test, so the gaps
 * and the lines line up. The span count is read from a GridLayoutManager, and any other manager
 * counts as one column. The column test treats every item as one span wide. Instances come only
 * from Builder.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的分隔线：每格右侧画竖线（最后一列除外），下方画横线（可选不画最后一行）
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpan;
    private final int mVerticalSpan;
    private final boolean mShowLastLine;
    private final Paint mPaint = new Paint();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        mHorizontalSpan = horizontalSpan;
        mVerticalSpan = verticalSpan;
        mShowLastLine = showLastLine;
        mPaint.setColor(color);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // The last row holds the remainder, or a full row when there is none. Example: 7 items in
        // 3 columns give a remainder of 1, so only position 6 is in the last row. With 6 items,
        // positions 3 to 5 are.
        int lastRowCount = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
        return position >= itemCount - lastRowCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // Example with 3 columns: positions 2, 5 and 8 close a row and get no right gap.
        boolean lastColumn = (position + 1) % spanCount == 0;
        boolean lastRow = isLastRow(position, spanCount, state.getItemCount());
        // The right gap uses the vertical-line thickness and the bottom gap uses the
        // horizontal-line thickness. The bottom gap is dropped only on the last row when
        // mShowLastLine is false.
        outRect.set(0, 0, lastColumn ? 0 : mVerticalSpan, lastRow && !mShowLastLine ? 0 : mHorizontalSpan);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if ((position + 1) % spanCount != 0) {
                // Vertical line spanning the cell's height inside the reserved right gap.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mVerticalSpan, child.getBottom(), mPaint);
            }
            if (!isLastRow(position, spanCount, state.getItemCount()) || mShowLastLine) {
                // The horizontal line runs past the cell's right edge by mVerticalSpan, which
                // fills the corner where the two gaps meet.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mVerticalSpan,
                        child.getBottom() + mHorizontalSpan, mPaint);
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mHorizontalSpan;
        private int mVerticalSpan;
        private int mColor;
        /**
         * Spans start at 0 and the color starts at 0 until set. The last line is shown by default.
         */
        private boolean mShowLastLine = true;

        public Builder(Context context) {
            mContext = context;
        }

        /** 横线粗细（尺寸资源） */
        public Builder setHorizontalSpan(int dimenRes) {
            // Turns the dimension resource into whole pixels.
            mHorizontalSpan = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** 竖线粗细（尺寸资源） */
        public Builder setVerticalSpan(int dimenRes) {
            mVerticalSpan = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            mColor = mContext.getResources().getColor(colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            mShowLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(mHorizontalSpan, mVerticalSpan, mColor, mShowLastLine);
        }
    }
}
