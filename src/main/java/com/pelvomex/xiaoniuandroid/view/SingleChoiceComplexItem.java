/*
 * A checkable row built on NiuComplexItem that shows its checked state through the background
 * color. List choice modes call setChecked to move the highlight.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 选择页（司机、车辆、订单、中心、结算企业）的单选列表项：选中项高亮
 */
public class SingleChoiceComplexItem extends NiuComplexItem implements Checkable {

	private boolean mChecked = false;

	public SingleChoiceComplexItem(int nService, Context context, AttributeSet attrs) {
		super(nService, context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		// The color resource is read on every call, so unchecking restores the R.color.w
		// background.
		setBackgroundColor(getResources().getColor(mChecked ? R.color.message_bar_bkg_info : R.color.w));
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
