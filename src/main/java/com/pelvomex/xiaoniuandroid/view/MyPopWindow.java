/*
 * Drop-down menu window, anchored under a view, that offers four dispatch actions. The constructor
 * inflates the menu layout, binds the four rows, sets the size, focus and outside-touch dismissal,
 * and registers itself as the click listener for each row. onClick either opens
 * DispatchAddActivity with a TYPE extra of CARGO, LINE or CONTAINER and a slide-down transition,
 * or calls doDropAndPull on the host list activity. In every case it then dismisses the window.
 * showPopupWindow works as a show/hide toggle.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DispatchAddActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;

public class MyPopWindow extends PopupWindow implements View.OnClickListener {

	private LinearLayout re_cargo_dispatch;
	private LinearLayout re_line_dispatch;
	private LinearLayout re_container_dispatch;
	private LinearLayout re_drop_dispatch;
	
	private DispatchListActivity activity;
	@SuppressWarnings("deprecation")
	public MyPopWindow(Activity context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popupwindow_add, null);
		
		initview(contentView);
		// The host must be a DispatchListActivity; any other Activity makes this cast throw
		// ClassCastException, and the drop row depends on this type.
		activity = (DispatchListActivity)context;
		this.setContentView(contentView);
		
		// 设置弹出窗体的宽和高
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// Focus lets the window receive touches and the back key, and together with outside touch
		// a tap elsewhere closes it.
		this.setFocusable(true);
		// 点击窗体以外的区域时关闭popwindow
		this.setOutsideTouchable(true);
		this.update();
		// 设置透明背景
		this.setBackgroundDrawable(new ColorDrawable(0));
		
		re_cargo_dispatch.setOnClickListener(this);
		re_line_dispatch.setOnClickListener(this);
		re_container_dispatch.setOnClickListener(this);
		re_drop_dispatch.setOnClickListener(this);
	}

	// 初始化控件
	private void initview(View view) {
		re_cargo_dispatch = (LinearLayout)view.findViewById(R.id.re_cargo_dispatch);
		re_line_dispatch = (LinearLayout)view.findViewById(R.id.re_line_dispatch);
		re_container_dispatch = (LinearLayout)view.findViewById(R.id.re_container_dispatch);
		re_drop_dispatch = (LinearLayout)view.findViewById(R.id.re_drop_dispatch);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.re_cargo_dispatch:
			// The three add cases build the same intent with the same ACTIVITY_FROM marker and
			// differ only in the TYPE extra.
			Intent intent = new Intent(activity,
					DispatchAddActivity.class);
			intent.putExtra("ACTIVITY_FROM",
					"DispatchListActivityAdd");
			intent.putExtra("TYPE", "CARGO");
			activity.startActivity(intent);
			// Called right after startActivity, so the slide-down animation applies to that start.
			activity.overridePendingTransition(R.anim.slide_down_in,
					R.anim.slide_none);
			this.dismiss();
			break;
		case R.id.re_line_dispatch:
			Intent linetent = new Intent(activity,
					DispatchAddActivity.class);
			linetent.putExtra("ACTIVITY_FROM",
					"DispatchListActivityAdd");
			linetent.putExtra("TYPE", "LINE");
			activity.startActivity(linetent);
			activity.overridePendingTransition(R.anim.slide_down_in,
					R.anim.slide_none);
			this.dismiss();
			break;
		case R.id.re_container_dispatch:
			Intent containertent = new Intent(activity,
					DispatchAddActivity.class);
			containertent.putExtra("ACTIVITY_FROM",
					"DispatchListActivityAdd");
			containertent.putExtra("TYPE", "CONTAINER");
			activity.startActivity(containertent);
			activity.overridePendingTransition(R.anim.slide_down_in,
					R.anim.slide_none);
			this.dismiss();
			break;
		case R.id.re_drop_dispatch:
			// The drop action is handled by the list activity itself rather than by opening a new
			// screen.
			activity.doDropAndPull();
			this.dismiss();
			break;
		}	
	}
	
	/**
	 * A first call shows the window at the anchor's bottom-left with zero offset; a call while it
	 * is showing dismisses it.
	 */
	public void showPopupWindow(View parent) {  
		   //判断是否已经打开  
		   if (!this.isShowing()) {
		    this.showAsDropDown(parent, 0, 0);
		   } else {
		    this.dismiss();
		   }
	}  
}
