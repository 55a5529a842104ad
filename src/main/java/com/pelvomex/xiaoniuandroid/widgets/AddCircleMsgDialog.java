/*
 * A full-screen dialog that offers two image choices for a new circle post. Each tap starts
 * AddCircleMsgActivity with the boolean extra isAnonymous and request code 2, then closes the
 * dialog. Only the public constructor inflates the layout and stores the Activity that receives
 * the result. A touch anywhere on the root view closes the dialog.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.AddCircleMsgActivity;

public class AddCircleMsgDialog extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * Must be an Activity, because onClick casts it to start the screen for a result.
	 */
	private Context _mContxt;

	/**
	 * This constructor inflates no layout and wires no buttons, so the dialog it creates shows
	 * none of the choices.
	 */
	private AddCircleMsgDialog(Context contxt, boolean canBack, DialogInterface.OnCancelListener listener) {
		super(contxt, canBack, listener);
		this._mContxt = contxt;
	}

	private ImageView mIvAutonym, mIvAnonymity;

	/**
	 * 构造器
	 */
	private AddCircleMsgDialog(Context context, int theme) {
		super(context, theme);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_add_circle_msg, null);
		mIvAutonym = (ImageView) view.findViewById(R.id.iv_autonym);
		mIvAnonymity = (ImageView) view.findViewById(R.id.iv_anonymity);
		mIvAutonym.setOnClickListener(this);
		mIvAnonymity.setOnClickListener(this);
		// 设置对话框无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置触屏事件-点其他地方
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent even) {
				AddCircleMsgDialog.this.dismiss();
				// Returning false leaves the touch unconsumed, so the event can still pass on
				// after the dialog has been asked to close.
				return false;
			}
		});
		super.setContentView(view);

	}

	/*
	 * 构造器，指定主题的样式
	 */
	public AddCircleMsgDialog(Context context) {
		this(context,
				R.style.quick_option_dialog);
		// This runs after the theme constructor returns, so _mContxt is still null while the
		// layout is being inflated.
		this._mContxt = context;
	}

	/**
	 * 创建对话框
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The width and height set below take effect only after setAttributes, which is why the
		// params are read, changed and written back.
		getWindow().setGravity(Gravity.CENTER);// 设置居中显示
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;// 显示宽度
		p.height = WindowManager.LayoutParams.MATCH_PARENT;// 显示高度
		getWindow().setAttributes(p);// 设置生效
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.getContext(),
				AddCircleMsgActivity.class);
		// Any other view id falls through with no extra set. The started activity then reads
		// isAnonymous as missing.
		switch (v.getId()) {
		case R.id.iv_autonym:
			// 实名
			intent.putExtra("isAnonymous", false);
			break;
		case R.id.iv_anonymity:
			intent.putExtra("isAnonymous", true);
			break;
		}

		((Activity) _mContxt).startActivityForResult(intent, 2);
		this.dismiss();
	}

}
