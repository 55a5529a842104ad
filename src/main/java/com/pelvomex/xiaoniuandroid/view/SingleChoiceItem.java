/*
 * A checkable row built on NiuItem that shows its checked state as an operation icon rather than a
 * background color.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.pelvomex.xiaoniuandroid.R;

/**
 * 单选列表项：选中时右侧显示勾选图标（列表的 CHOICE_MODE_SINGLE 保证只选中一项）
 */
public class SingleChoiceItem extends NiuItem implements Checkable {

	private boolean mChecked = false;

	public SingleChoiceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		if (mChecked) {
			setOperationIcon(R.drawable.icon_selected);
		} else {
			// Unchecking hides the icon instead of swapping it, so an unchecked row shows no icon.
			hideOperationIcon();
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
