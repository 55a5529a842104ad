/*
 * Image view that draws its picture into an offscreen layer, then keeps only the parts where a
 * mask bitmap from the subclass is opaque. The mask is built on first draw and rebuilt only when
 * its size no longer matches the view.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按子类给出的遮罩（createMask）裁剪显示的图片，如圆形头像
 */
public abstract class MaskedImage extends ImageView {
    /**
     * DST_IN keeps the already drawn image where the mask has alpha and clears it everywhere else.
     */
    private static final PorterDuffXfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Paint mPaint;
    private Bitmap mMask;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // The size check means a mask whose size differs from the view's is rebuilt on every draw.
        if (mMask == null || mMask.getWidth() != getWidth() || mMask.getHeight() != getHeight()) {
            mMask = createMask();
        }
        // The layer confines the clearing to this view's pixels, leaving what is already on the
        // canvas beneath untouched.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        mPaint.setXfermode(MASK_XFERMODE);
        canvas.drawBitmap(mMask, 0, 0, mPaint);
        // Cleared so the shared paint carries no transfer mode between draws.
        mPaint.setXfermode(null);
        canvas.restoreToCount(layer);
    }
}
