/*
 * Turns a TextView into a checkable single-choice cell that swaps its text and background colours
 * with its state; toggle goes through setChecked, so the colours always follow the flag.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 可为单选的文本框控件 会根据 是否选择状态 背景色与文本颜色
 */
public class ComTextViewSingleChoice extends TextView implements Checkable {
	/**
	 * Starts false, but no colours are applied until setChecked is first called, so the view keeps
	 * its layout colours until then.
	 */
	private boolean mChecked;

	public ComTextViewSingleChoice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		if (mChecked) {
			setTextColor(getResources().getColor(R.color.w));
			setBackgroundColor(getResources().getColor(R.color.g3));
		} else {
			setTextColor(getResources().getColor(R.color.g1));
			setBackgroundColor(getResources().getColor(R.color.w));
		}
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

}
