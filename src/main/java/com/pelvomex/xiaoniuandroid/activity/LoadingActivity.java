/*
 * Shows a loading screen: a frame animation taken from the image's background, plus a fixed
 * download message. The activity registers itself with the application's activity manager.
 * Back-key presses are not passed to the base class.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;

public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog);
		NiuApplication.getInstance().getActivityManager().pushActivity(this);
		LinearLayout dialog_view = (LinearLayout) findViewById(R.id.dialog_view);
		ImageView loading_img = (ImageView) findViewById(R.id.img);
		TextView txt = (TextView) findViewById(R.id.tipTextView);
		txt.setText(R.string.desc_download_1);
		// The cast needs the image's background in loading_dialog to be an AnimationDrawable, or
		// onCreate throws ClassCastException.
		AnimationDrawable anim = (AnimationDrawable) loading_img
				.getBackground();
		anim.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the base class's own back-key handling in
		// onKeyDown, while other keys still reach it.
		if (keyCode == event.KEYCODE_BACK) { 
			return false; 
		}
		return super.onKeyDown(keyCode, event);
	}
}
