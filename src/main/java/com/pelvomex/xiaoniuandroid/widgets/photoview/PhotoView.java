/*
 * Draws the image through mDrawMatrix, which is the fit-and-centre mBaseMatrix followed by the
 * user's zoom and pan in mSuppMatrix. A pinch scales the image between 1 and 4 times the fitted
 * size. A drag pans only while zoomed in, a double tap resets the zoom, and a long press becomes a
 * long click. Every change goes through applyMatrix, which centres or clamps the result before
 * setting it on the view.
 */
package com.pelvomex.xiaoniuandroid.widgets.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 查看大图：图片居中适应显示，双指缩放、放大后拖动、双击还原
 */
public class PhotoView extends ImageView {
    /**
     * Maximum zoom, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Fit transform, rebuilt when the drawable or the frame changes.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan. Its X scale is the zoom level that getScale reads.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX mode makes ImageView draw with the matrix passed to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The factor is clamped so the zoom stays within 1 to 4. At scale 3, a factor of
                // 1.5 would give 4.5, so the factor becomes 4/3 and the zoom ends at 4. At scale
                // 1.2, a factor of 0.5 becomes 1/1.2 and the zoom ends at 1.
                if (scale * factor < 1f) {
                    factor = 1f / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                // Scaling about the focus keeps the point between the fingers fixed on screen.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    // Stops the parent from taking over the drag while a zoomed image is being
                    // panned.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mSuppMatrix.reset();
                applyMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /**
     * Only equal X and Y factors are ever applied, so the X scale alone gives the zoom.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mSuppMatrix == null) {
            return; // 父类构造时调用，尚未初始化
        }
        // A new picture starts unzoomed and is fitted again.
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // setFrame runs on each layout, so the fit follows size changes.
        boolean changed = super.setFrame(l, t, r, b);
        updateBaseMatrix();
        return changed;
    }

    /**
     * 图片按比例居中适应视图
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        // With no drawable or a zero size, the base stays identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            // Example: a 2000x1000 image in a 1000x1000 view scales by 0.5 to 1000x500, with its
            // top at 250.
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 限制平移范围，使放大的图片不离开视图
     */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            // A side smaller than the view is centred. Otherwise a gap at either edge is closed.
            // For example, an image 2000 wide in a 1000-wide view with its left edge at 100 gets
            // dx of -100.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction is also written into mSuppMatrix so the next gesture starts from the
            // clamped position.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event keeps the rest of each gesture coming, and both detectors see
        // every event.
        return true;
    }
}
