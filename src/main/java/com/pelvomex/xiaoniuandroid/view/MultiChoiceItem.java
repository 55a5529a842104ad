/*
 * Checkable row on NiuItem that shows a selected icon when checked and hides it, keeping its
 * space, otherwise; toggle inverts the flag through setChecked.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * CheckBox支持多选
 */
public class MultiChoiceItem extends NiuItem implements Checkable {

	public MultiChoiceItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.icon_selected);
	}

	/**
	 * The icon's visibility only follows this flag once setChecked has run.
	 */
	private boolean mChecked = false;

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		if (mChecked) {
			findViewById(R.id.icon).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.icon).setVisibility(View.INVISIBLE);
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
