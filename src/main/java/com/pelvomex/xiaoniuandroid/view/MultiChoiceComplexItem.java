/*
 * Checkable list row built on NiuComplexItem whose checked look depends on the service code given
 * at construction. Code 602 restyles several children: a bold, coloured order code, a visible
 * amount field and dispatch container, highlighted backgrounds and a ticked box. Code 1700 only
 * switches the row background and checkbox. Any other code shows or hides a selection icon. toggle
 * inverts mChecked through setChecked, so the visuals follow the stored flag.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

public class MultiChoiceComplexItem extends NiuComplexItem implements Checkable {

	/**
	 * nService also goes to the parent constructor; for codes other than 602 and 1700 the icon
	 * gets the selected image here, and setChecked later only shows or hides it.
	 */
	public MultiChoiceComplexItem(int nService,Context context, AttributeSet attrs) {
		super(nService,context, attrs);
		_nService = nService;
		_context = context;
		if (_nService != 602 && _nService != 1700) {
			((ImageView) findViewById(R.id.icon)).setImageResource(R.drawable.icon_selected);
		}
	}

	/**
	 * Starts unchecked, but the views keep their layout defaults until setChecked first runs.
	 */
	private boolean mChecked = false;
	private int _nService;
	private Context _context;

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		// Each branch resets every view the other branch changes, so unchecking fully restores the
		// plain look.
		if (_nService == 602) {
			if (mChecked) {
				((TextView) findViewById(R.id.orderCode)).getPaint().setFakeBoldText(true);
				// 选中字体变色
				((TextView) findViewById(R.id.orderCode)).setTextColor(getResources().getColor(
						R.color.flag_blue));
				findViewById(R.id.EditAmount).setVisibility(View.VISIBLE);
				// 设置选中时的各种状态。
				findViewById(R.id.listItemRight).setBackgroundColor(getResources().getColor(R.color.flag_blue));
				findViewById(R.id.dispatchCargoListItem).setBackgroundColor(getResources().getColor(R.color.message_bar_bkg_info));
				findViewById(R.id.DispatchContainer).setVisibility(View.VISIBLE);
				((CheckBox)findViewById(R.id.chkItem)).setChecked(true);
			} else {
				((TextView) findViewById(R.id.orderCode)).getPaint().setFakeBoldText(false);
				((TextView) findViewById(R.id.orderCode)).setTextColor(getResources().getColor(
						R.color.g1));
				findViewById(R.id.listItemRight).setBackgroundColor(getResources().getColor(R.color.w));
				// INVISIBLE keeps the amount field's space, while GONE on the dispatch container
				// collapses it.
				findViewById(R.id.EditAmount).setVisibility(View.INVISIBLE);
				findViewById(R.id.dispatchCargoListItem).setBackgroundColor(getResources().getColor(R.color.w));
				findViewById(R.id.DispatchContainer).setVisibility(View.GONE);
				((CheckBox)findViewById(R.id.chkItem)).setChecked(false);
			}
		}else if (_nService == 1700){
			if (mChecked) {
				findViewById(R.id.dispatchCargoListItem).setBackgroundColor(getResources().getColor(R.color.message_bar_bkg_info));
				((CheckBox)findViewById(R.id.chkItem)).setChecked(true);
			} else {
				findViewById(R.id.dispatchCargoListItem).setBackgroundColor(getResources().getColor(R.color.w));
				((CheckBox)findViewById(R.id.chkItem)).setChecked(false);
			}
		}else {
			if (mChecked) {
				findViewById(R.id.icon).setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the row's layout unchanged as the icon appears
				// and disappears.
				findViewById(R.id.icon).setVisibility(View.INVISIBLE);
			}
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
