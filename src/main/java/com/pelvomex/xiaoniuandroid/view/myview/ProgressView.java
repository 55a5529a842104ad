/*
 * A progress bar for page loading. setProgress stores a value from 0 to 100, and onDraw fills that
 * fraction of the width in mPaint's color.
 */
package com.pelvomex.xiaoniuandroid.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 网页加载进度条（0-100），加载完成后隐藏
 */
public class ProgressView extends View {
    private final Paint mPaint = new Paint();
    private int mProgress;

    public ProgressView(Context context) {
        super(context);
    }

    public void setDefaultColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // Hides the bar at 100 or more. Any lower value shows it again.
        setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 400 at progress 25 fills 100px. Float division keeps small steps.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
