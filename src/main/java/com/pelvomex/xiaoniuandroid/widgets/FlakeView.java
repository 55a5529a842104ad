/*
 * Draws coloured circles that fall and loop from below the bottom back to above the top. addFlakes
 * fills the list, and resume starts an endless animator. Each animator frame moves every flake by
 * its speed times the real time since the previous frame, then redraws. resume sets the time base
 * that the first frame measures from.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * 飘落的金币动画（领取牛盾奖励时显示）
 */
public class FlakeView extends View {
    /**
     * x is a fraction of the view width, so flakes keep their relative place if the width changes.
     */
    private final ArrayList<float[]> mFlakes = new ArrayList<float[]>(); // {x比例, y, 半径, 速度px/s}
    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 1);
    /**
     * Time of the previous frame. Because steps use the real gap, fall speed is independent of
     * frame rate and of the animator's 3 second cycle.
     */
    private long mPrevTime;

    public FlakeView(Context context) {
        super(context);
        mPaint.setColor(Color.parseColor("#FFC125"));
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(3000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = System.currentTimeMillis();
                float secs = (now - mPrevTime) / 1000f;
                mPrevTime = now;
                for (float[] flake : mFlakes) {
                    flake[1] += flake[3] * secs;
                    // Once its top edge passes the bottom, a flake restarts just above the top
                    // edge, fully out of sight.
                    if (flake[1] - flake[2] > getHeight()) {
                        flake[1] = -flake[2];
                    }
                }
                invalidate();
            }
        });
    }

    public void addFlakes(int quantity) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < quantity; ++i) {
            // Radius is 6 to 13 dp and speed 150 to 399 dp per second. Flakes start up to 299 dp
            // above the top, so they enter at different times.
            float radius = (6 + mRandom.nextInt(8)) * density;
            mFlakes.add(new float[]{mRandom.nextFloat(), -radius - mRandom.nextInt(300) * density,
                    radius, (150 + mRandom.nextInt(250)) * density});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] flake : mFlakes) {
            canvas.drawCircle(flake[0] * getWidth(), flake[1], flake[2], mPaint);
        }
    }

    public void resume() {
        mPrevTime = System.currentTimeMillis();
        mAnimator.start();
    }

    public void pause() {
        mAnimator.cancel();
    }
}
