/*
 * Shows body text above a tappable label and decides, after each new text is laid out, whether the
 * text needs folding. setDesc loads the text with no line limit and sets mChanged. The next
 * onLayout reads the real line count, picks a state, and posts applyState. Clicks on the label
 * then switch between the folded and spread states. applyState is the single place that turns
 * mState into a line limit and label text.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可折叠的正文：超过 DEFAULT_MAX_LINE_COUNT 行时折叠，点击“全文”/“收起”切换
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private final CircleTextView mDesc;
    private final TextView mOp;
    /**
     * Starts in the no-fold state, so the label stays hidden until a measured text proves longer
     * than the limit.
     */
    private int mState = CircleTextView.COLLAPSIBLE_STATE_NONE;
    /**
     * Set by setDesc and cleared by the first layout after it, so the line count is judged once
     * per new text, not on every layout pass.
     */
    private boolean mChanged;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDesc = new CircleTextView(context);
        mDesc.setTextColor(Color.parseColor("#333333"));
        addView(mDesc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mOp = new TextView(context);
        mOp.setTextColor(Color.parseColor("#576B95"));
        mOp.setVisibility(View.GONE);
        mOp.setOnClickListener(this);
        addView(mOp, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置正文，mentionHighlight 为 true 时话题（#...#）可点击
     */
    public void setDesc(CharSequence charSequence, TextView.BufferType bufferType, boolean mentionHighlight) {
        mDesc.setText(charSequence, bufferType, mentionHighlight);
        // Lifts any earlier fold so the next layout measures the text at its full length.
        mDesc.setMaxLines(Integer.MAX_VALUE);
        mChanged = true;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Any state other than spread becomes spread on click. The label is only visible in the
        // two fold states, so in practice a click toggles between them.
        mState = mState == CircleTextView.COLLAPSIBLE_STATE_SPREAD
                ? CircleTextView.COLLAPSIBLE_STATE_SHRINKUP : CircleTextView.COLLAPSIBLE_STATE_SPREAD;
        applyState();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mChanged) {
            mChanged = false;
            // If the limit were 6, a 6-line text would get no label and a 7-line text would start
            // folded.
            if (mDesc.getLineCount() <= CircleTextView.DEFAULT_MAX_LINE_COUNT) {
                mState = CircleTextView.COLLAPSIBLE_STATE_NONE;
            } else {
                mState = CircleTextView.COLLAPSIBLE_STATE_SHRINKUP;
            }
            // Posted instead of run directly because changing the line limit and the label's
            // visibility requests another layout, which is deferred until this pass finishes.
            post(new Runnable() {
                @Override
                public void run() {
                    applyState();
                }
            });
        }
    }

    private void applyState() {
        if (mState == CircleTextView.COLLAPSIBLE_STATE_NONE) {
            mOp.setVisibility(View.GONE);
            mDesc.setMaxLines(Integer.MAX_VALUE);
        } else if (mState == CircleTextView.COLLAPSIBLE_STATE_SHRINKUP) {
            mDesc.setMaxLines(CircleTextView.DEFAULT_MAX_LINE_COUNT);
            mOp.setText("全文");
            mOp.setVisibility(View.VISIBLE);
        } else {
            mDesc.setMaxLines(Integer.MAX_VALUE);
            mOp.setText("收起");
            mOp.setVisibility(View.VISIBLE);
        }
    }
}
