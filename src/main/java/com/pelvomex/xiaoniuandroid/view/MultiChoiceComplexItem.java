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

	public MultiChoiceComplexItem(int nService,Context context, AttributeSet attrs) {
		super(nService,context, attrs);
		_nService = nService;
		_context = context;
		if (_nService != 602 && _nService != 1700) {
			((ImageView) findViewById(R.ViewIds.icon)).setImageResource(R.drawable.icon_selected);
		}
	}

	private boolean mChecked = false;
	private int _nService;
	private Context _context;

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		if (_nService == 602) {
			if (mChecked) {
				((TextView) findViewById(R.ViewIds.orderCode)).getPaint().setFakeBoldText(true);
				// 选中字体变色
				((TextView) findViewById(R.ViewIds.orderCode)).setTextColor(getResources().getColor(
						R.color.flag_blue));
				findViewById(R.ViewIds.EditAmount).setVisibility(View.VISIBLE);
				// 设置选中时的各种状态。
				findViewById(R.ViewIds.listItemRight).setBackgroundColor(getResources().getColor(R.color.flag_blue));
				findViewById(R.ViewIds.dispatchCargoListItem).setBackgroundColor(getResources().getColor(R.color.message_bar_bkg_info));
				findViewById(R.ViewIds.DispatchContainer).setVisibility(View.VISIBLE);
				((CheckBox)findViewById(R.ViewIds.chkItem)).setChecked(true);
			} else {
				((TextView) findViewById(R.ViewIds.orderCode)).getPaint().setFakeBoldText(false);
				((TextView) findViewById(R.ViewIds.orderCode)).setTextColor(getResources().getColor(
						R.color.g1));
				findViewById(R.ViewIds.listItemRight).setBackgroundColor(getResources().getColor(R.color.w));
				findViewById(R.ViewIds.EditAmount).setVisibility(View.INVISIBLE);
				findViewById(R.ViewIds.dispatchCargoListItem).setBackgroundColor(getResources().getColor(R.color.w));
				findViewById(R.ViewIds.DispatchContainer).setVisibility(View.GONE);
				((CheckBox)findViewById(R.ViewIds.chkItem)).setChecked(false);
			}
		}else if (_nService == 1700){
			if (mChecked) {
				findViewById(R.ViewIds.dispatchCargoListItem).setBackgroundColor(getResources().getColor(R.color.message_bar_bkg_info));
				((CheckBox)findViewById(R.ViewIds.chkItem)).setChecked(true);
			} else {
				findViewById(R.ViewIds.dispatchCargoListItem).setBackgroundColor(getResources().getColor(R.color.w));
				((CheckBox)findViewById(R.ViewIds.chkItem)).setChecked(false);
			}
		}else {
			if (mChecked) {
				findViewById(R.ViewIds.icon).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.ViewIds.icon).setVisibility(View.INVISIBLE);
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
