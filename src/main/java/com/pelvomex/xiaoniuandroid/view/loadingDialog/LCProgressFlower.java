/*
 * A loading dialog with a spinner above a white message, on a rounded, translucent black panel
 * built in code by the constructor. Builder collects the context, the text size in pixels, the top
 * margin converted from dp, and the text. build() is the only way to create the dialog. setTitle
 * is overridden to change the message, so callers update it through the standard Dialog method.
 */
package com.pelvomex.xiaoniuandroid.view.loadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字，setTitle 更新提示文字
 */
public class LCProgressFlower extends Dialog {
    private final TextView mTextView;

    private LCProgressFlower(Builder builder) {
        super(builder.mContext);
        // Must run before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.mContext;
        // 16dp in pixels. Half of it becomes the corner radius: on a density-2 screen that is 32px
        // of padding and a 16px radius.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        // The builder value is used as raw pixels. If textSize was never called it stays 0.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.mTextSize);
        mTextView.setText(builder.mText);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = builder.mTextMarginTop;
        layout.addView(mTextView, lp);
        setContentView(layout);
        // A transparent window background leaves only the rounded panel visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTextView.setText(title);
    }

    public static class Builder {
        private final Context mContext;
        private int mTextSize;
        private int mTextMarginTop;
        private String mText;

        public Builder(Context context) {
            mContext = context;
        }

        /** 提示文字大小（px） */
        public Builder textSize(int textSize) {
            mTextSize = textSize;
            return this;
        }

        /** 提示文字与转圈的间距（dp） */
        public Builder textMarginTop(int textMarginTop) {
            // Stored already converted. Example: 8dp at density 3 gives 24px.
            mTextMarginTop = (int) (textMarginTop * mContext.getResources().getDisplayMetrics().density);
            return this;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public LCProgressFlower build() {
            return new LCProgressFlower(this);
        }
    }
}
