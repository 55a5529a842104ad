/*
 * A NiuItem row whose operation icon works as a two-state switch. The NiuItem constructor inflates
 * and configures the row first; then this class's own init resizes the icon from dimension
 * resources, forces it visible, and sets the starting state from its styleable (default true).
 * Clicks toggle the state through performClick, and setChecked keeps the flag and the drawable in
 * step.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;

import com.pelvomex.xiaoniuandroid.R;

public class NiuItemBoolean extends NiuItem implements Checkable {

	private boolean mChecked = true;

	private ImageView mOperationIcon = null;

	public NiuItemBoolean(Context context) {
		super(context);
		init(null, 0);
	}

	public NiuItemBoolean(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public NiuItemBoolean(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	/**
	 * Both init methods are private, so this runs as a separate step after NiuItem's init, not as
	 * an override, and it can undo that init's icon visibility.
	 */
	private void init(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NiuItemBoolean, defStyle, 0);

		mOperationIcon = (ImageView) this.findViewById(R.id.operationIcon);

		ViewGroup.LayoutParams layoutParams = mOperationIcon.getLayoutParams();
		layoutParams.width = getResources().getDimensionPixelSize(R.dimen.com_boolean_image_width);
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.com_boolean_image_height);
		mOperationIcon.setLayoutParams(layoutParams);
		mOperationIcon.setVisibility(VISIBLE);

		boolean isTrue = a.getBoolean(0, true);
		if (isTrue == true) {
			mChecked = true;
			mOperationIcon.setImageResource(R.drawable.btn_boolean_true);
		} else {
			mChecked = false;
			mOperationIcon.setImageResource(R.drawable.btn_boolean_false);
		}
	}

	@Override
	public boolean performClick() {
		// The state flips before super.performClick, so click listeners already see the new value
		// from isChecked.
		toggle();
		boolean handled = super.performClick();
		return handled;
	}

	@Override
	public void setChecked(boolean isTrue) {
		mChecked = isTrue;

		if (isTrue) {
			mOperationIcon.setImageResource(R.drawable.btn_boolean_true);
		} else {
			mOperationIcon.setImageResource(R.drawable.btn_boolean_false);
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

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
