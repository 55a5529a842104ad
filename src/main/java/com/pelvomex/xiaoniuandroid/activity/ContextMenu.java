/*
 * Shows a chat message menu as its own activity and reports the chosen action back to the caller.
 * onCreate picks the menu layout by comparing the "type" extra with EMMessage.Type ordinals and
 * keeps the "position" extra; each action handler returns that position under its own result code
 * and closes.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.pelvomex.xiaoniuandroid.R;

/**
 * context menu
 */
public class ContextMenu extends NiuBaseActivity {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int type = EMMessage.Type.TXT.ordinal();
		// A type matching none of the five listed message types, including the -1 default, leaves
		// the activity with no content view.
		type = getIntent().getIntExtra("type", -1);
		if (type == EMMessage.Type.TXT.ordinal()) {
			setContentView(R.layout.context_menu_for_text);
		} else if (type == EMMessage.Type.LOCATION.ordinal()) {
			setContentView(R.layout.context_menu_for_location);
		} else if (type == EMMessage.Type.IMAGE.ordinal()) {
			setContentView(R.layout.context_menu_for_image);
		} else if (type == EMMessage.Type.VOICE.ordinal()) {
			setContentView(R.layout.context_menu_for_voice);
		} else if (type == EMMessage.Type.VIDEO.ordinal()) {
			setContentView(R.layout.context_menu_for_video);
		}

		position = getIntent().getIntExtra("position", -1);

	}

	/**
	 * Touches that no view consumes close the menu without setting a result, so the caller gets
	 * RESULT_CANCELED.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void copy(View view) {
		// Result codes 1 to 6 stand for copy, delete, forward, open, download and toCloud; the
		// position, -1 when missing, lets the caller find the message.
		setResult(1, new Intent().putExtra("position", position));
		finish();
	}

	public void delete(View view) {
		setResult(2, new Intent().putExtra("position", position));
		finish();
	}

	public void forward(View view) {
		setResult(3, new Intent().putExtra("position", position));
		finish();
	}

	public void open(View view) {
		setResult(4, new Intent().putExtra("position", position));
		finish();
	}

	public void download(View view) {
		setResult(5, new Intent().putExtra("position", position));
		finish();
	}

	public void toCloud(View view) {
		setResult(6, new Intent().putExtra("position", position));
		finish();
	}

}
